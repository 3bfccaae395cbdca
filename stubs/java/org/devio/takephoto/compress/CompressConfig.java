package org.devio.takephoto.compress;

/**
 * Stand-in for the TakePhoto library's (org.devio.takephoto) compression settings: the longest
 * side in pixels and the largest JPEG size in bytes.
 */
public class CompressConfig {

    private int maxSize;
    private int maxPixel;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        /** Accepted for the callers; the original file is always kept. */
        public Builder enableReserveRaw(boolean reserveRaw) {
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
