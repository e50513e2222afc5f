/*
 * Stand-in for Baidu's reward-video ad (an ad service; not served): a plain ad that holds the key it was
 * loaded for.
 */
package com.baidu.mobads.sdk.api;

public class RewardVideoAd {
    public final String key;

    public RewardVideoAd(String key) {
        this.key = key;
    }
}
