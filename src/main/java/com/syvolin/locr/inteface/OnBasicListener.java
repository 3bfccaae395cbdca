package com.syvolin.locr.inteface;

/**
 * Generic callback: success flag and a text result.
 */
public interface OnBasicListener {
    void result(boolean flag, String data);
}
