package org.devio.takephoto.model;

import java.util.ArrayList;

/** Stand-in for the TakePhoto library's (org.devio.takephoto) result: the images of one request. */
public class TResult {

    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
