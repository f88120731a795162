/* Stand-in for the ad SDK's banner listener (no ad service here). */
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();
}
