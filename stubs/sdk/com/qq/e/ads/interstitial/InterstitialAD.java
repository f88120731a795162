/* Stand-in for the ad SDK's interstitial (no ad service here): loadAD answers onNoAD, show shows nothing. */
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
    /** The error code reported when no ad can be had. */
    public static final int NO_AD = 501;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(NO_AD);
        }
    }

    public void show() {
    }
}
