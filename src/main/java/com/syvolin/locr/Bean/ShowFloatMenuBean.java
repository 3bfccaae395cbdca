package com.syvolin.locr.Bean;

/**
 * EventBus event: show (true) or remove (false) the float button.
 */
public class ShowFloatMenuBean {
    private boolean show;

    public ShowFloatMenuBean(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
