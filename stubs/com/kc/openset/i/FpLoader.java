/*
 * Stand-in for the OSET SDK's FP (padding) reward-video loader (an ad service; not served). It
 * takes no network key: its ad is made for the slot.
 */
package com.kc.openset.i;

import android.app.Activity;
import android.content.Context;

import com.kc.openset.ad.AdLoadListener;
import com.kc.openset.k.FpAdData;

public class FpLoader extends RewardLoader<FpAdData> {
    public FpLoader() {
        super("fp", FpAdData::new);
    }

    public void load(Context context, boolean verify, String adId, String posId, AdLoadListener listener) {
        load(context, verify, adId, posId, posId, listener);
    }

    public void show(Activity activity, FpAdData ad) {
        play(ad.key);
    }
}
