/*
 * Stand-in for Yuemeng's reward ad (an ad service; not served): a plain ad that holds the key it was
 * loaded for.
 */
package com.iBookStar;

public class YmRewardAd {
    public final String key;

    public YmRewardAd(String key) {
        this.key = key;
    }
}
