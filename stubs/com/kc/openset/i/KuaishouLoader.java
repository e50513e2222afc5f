/*
 * Stand-in for the OSET SDK's Kuaishou reward-video loader (an ad service; not served).
 */
package com.kc.openset.i;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;

public class KuaishouLoader extends RewardLoader<KsRewardVideoAd> {
    public String token;

    public KuaishouLoader() {
        super("kuaishou", KsRewardVideoAd::new);
    }

    public void show(Activity activity, KsRewardVideoAd ad) {
        play(ad.key);
    }
}
