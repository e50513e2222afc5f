/*
 * Stand-in for the OSET SDK's Pangle (Chuanshanjia) reward-video loader (an ad service; not served).
 */
package com.kc.openset.i;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class ChuanshanjiaLoader extends RewardLoader<TTRewardVideoAd> {
    public ChuanshanjiaLoader() {
        super("chuanshanjia", TTRewardVideoAd::new);
    }

    public void show(Activity activity, TTRewardVideoAd ad) {
        play(ad.key);
    }
}
