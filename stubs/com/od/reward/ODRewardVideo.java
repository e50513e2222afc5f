/*
 * Stand-in for OpenDSP's reward video (an ad service; not served): a plain ad that holds the key it was
 * loaded for.
 */
package com.od.reward;

public class ODRewardVideo {
    public final String key;

    public ODRewardVideo(String key) {
        this.key = key;
    }
}
