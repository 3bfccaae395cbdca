package org.devio.takephoto.model;

/**
 * Stand-in for the TakePhoto library's (org.devio.takephoto) result image: the compressed file
 * (the original one when compression is off).
 */
public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
