/*
 * Stand-in for the ad service (com.syvolin.locr.AD.SDK), not served by any registry:
 * it shows no ad and answers at once that none was shown.
 */
package com.syvolin.locr.AD.SDK;

import android.content.Context;

public class ADSDK {

    private static final ADSDK INSTANCE = new ADSDK();

    public interface OnADFinishListener {
        void result(boolean isFinish);
    }

    public static ADSDK getInstance() {
        return INSTANCE;
    }

    /** Would choose and show an ad (isGDT picks the network); here calls result(false) at once. */
    public void chosADShow(Context context, boolean isGDT, OnADFinishListener listener) {
        listener.result(false);
    }
}
