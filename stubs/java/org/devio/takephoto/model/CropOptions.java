package org.devio.takephoto.model;

/**
 * Stand-in for the TakePhoto library's (org.devio.takephoto) crop options. The replacement always
 * uses the system cropper, so the options carry no settings.
 */
public class CropOptions {

    public static class Builder {

        /** Accepted for the callers; the system cropper is used either way. */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
