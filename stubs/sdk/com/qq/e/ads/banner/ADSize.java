/* Stand-in for the ad SDK's banner sizes (no ad service here). */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
