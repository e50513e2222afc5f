/*
 * Stand-in for GDT's (Guangdiantong) reward-video ad (an ad service; not served): a plain ad that holds the key it was
 * loaded for.
 */
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
    public final String key;

    public RewardVideoAD(String key) {
        this.key = key;
    }
}
