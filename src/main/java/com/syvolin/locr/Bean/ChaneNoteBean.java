package com.syvolin.locr.Bean;

/**
 * EventBus event: the notes changed.
 */
public class ChaneNoteBean {
    private boolean change;

    public ChaneNoteBean(boolean change) {
        this.change = change;
    }
}
