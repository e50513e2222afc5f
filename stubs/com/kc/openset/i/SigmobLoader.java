/*
 * Stand-in for the OSET SDK's Sigmob reward-video loader (an ad service; not served).
 */
package com.kc.openset.i;

import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

public class SigmobLoader extends RewardLoader<WindRewardVideoAd> {
    public SigmobLoader() {
        super("sigmob", WindRewardVideoAd::new);
    }

    public void show(WindRewardVideoAd ad) {
        play(ad.key);
    }
}
