package com.syvolin.locr.Bean;

import java.util.List;

/**
 * EventBus event: the photos taken by CameraActivity.
 */
public class CamerListBean {
    private List<String> imgList;

    public CamerListBean(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
