package org.devio.takephoto.model;

/**
 * Stand-in for the TakePhoto library's (org.devio.takephoto) options: whether images are turned
 * upright by their EXIF orientation. The system picker is used whatever setWithOwnGallery says.
 */
public class TakePhotoOptions {

    private boolean correctImage;

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
