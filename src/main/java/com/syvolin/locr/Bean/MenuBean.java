package com.syvolin.locr.Bean;

/**
 * One entry of the home menu: name, short description, icon and the action it stands for.
 */
public class MenuBean {
    public enum MenuType {CAMERA_ONE, CAMERA_MORE, PIC_ONE, PIC_MORE, HISTORY, NOTE, HHELP}

    private String name;
    private String detail;
    private int img;
    private MenuType type;

    public MenuBean(String name, String detail, int img, MenuType type) {
        this.name = name;
        this.detail = detail;
        this.img = img;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getImg() {
        return img;
    }

    public MenuType getType() {
        return type;
    }
}
