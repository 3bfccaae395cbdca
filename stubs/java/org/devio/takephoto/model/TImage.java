package org.devio.takephoto.model;

/**
 * Stand-in for the TakePhoto library's (org.devio.takephoto) result image: the original file and
 * the compressed one (the same path when compression is off).
 */
public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
