/* Stand-in for the ad SDK's banner (no ad service here): an empty view whose loadAD answers onNoAD. */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    /** The error code reported when no ad can be had. */
    public static final int NO_AD = 501;
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean showClose) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(NO_AD);
        }
    }
}
