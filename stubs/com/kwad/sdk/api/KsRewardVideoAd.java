/*
 * Stand-in for Kuaishou's reward-video ad (an ad service; not served): a plain ad that holds the key it was
 * loaded for.
 */
package com.kwad.sdk.api;

public class KsRewardVideoAd {
    public final String key;

    public KsRewardVideoAd(String key) {
        this.key = key;
    }
}
