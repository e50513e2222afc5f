/*
 * Stand-in for the OSET SDK's Yuemeng reward-video loader (an ad service; not served).
 */
package com.kc.openset.i;

import android.app.Activity;

import com.iBookStar.YmRewardAd;

public class YmLoader extends RewardLoader<YmRewardAd> {
    public YmLoader() {
        super("juliym", YmRewardAd::new);
    }

    public void show(Activity activity, YmRewardAd ad) {
        play(ad.key);
    }
}
