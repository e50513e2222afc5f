/*
 * Stand-in for Sigmob's reward-video ad (an ad service; not served): a plain ad that holds the key it was
 * loaded for.
 */
package com.sigmob.windad.rewardVideo;

public class WindRewardVideoAd {
    public final String key;

    public WindRewardVideoAd(String key) {
        this.key = key;
    }
}
