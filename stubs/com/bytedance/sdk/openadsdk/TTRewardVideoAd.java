/*
 * Stand-in for Pangle's (Chuanshanjia) reward-video ad (an ad service; not served): a plain ad that holds the key it was
 * loaded for.
 */
package com.bytedance.sdk.openadsdk;

public class TTRewardVideoAd {
    public final String key;

    public TTRewardVideoAd(String key) {
        this.key = key;
    }
}
