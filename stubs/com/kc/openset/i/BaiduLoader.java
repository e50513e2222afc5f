/*
 * Stand-in for the OSET SDK's Baidu reward-video loader (an ad service; not served).
 */
package com.kc.openset.i;

import com.baidu.mobads.sdk.api.RewardVideoAd;

public class BaiduLoader extends RewardLoader<RewardVideoAd> {
    public BaiduLoader() {
        super("baidu", RewardVideoAd::new);
    }

    public void show(RewardVideoAd ad) {
        play(ad.key);
    }
}
