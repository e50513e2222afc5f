/*
 * Stand-in for the OSET SDK's GDT (Guangdiantong) reward-video loader (an ad service; not served).
 */
package com.kc.openset.i;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class GdtLoader extends RewardLoader<RewardVideoAD> {
    public GdtLoader() {
        super("guangdiantong", RewardVideoAD::new);
    }

    public void show(Activity activity, RewardVideoAD ad) {
        play(ad.key);
    }
}
