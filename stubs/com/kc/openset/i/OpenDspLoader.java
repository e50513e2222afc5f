/*
 * Stand-in for the OSET SDK's OpenDSP reward-video loader (an ad service; not served).
 */
package com.kc.openset.i;

import android.app.Activity;

import com.od.reward.ODRewardVideo;

public class OpenDspLoader extends RewardLoader<ODRewardVideo> {
    public OpenDspLoader() {
        super("opendsp", ODRewardVideo::new);
    }

    public OpenDspLoader setAdType(String adType) {
        this.type = adType;
        return this;
    }

    public void show(Activity activity, ODRewardVideo ad) {
        play(ad.key);
    }
}
