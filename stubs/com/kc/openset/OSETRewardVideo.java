/*
 * Stand-in for the OSET SDK's reward video (an ad service; not served). A load answers onLoad, or
 * onError while the SDK has no app key or no slot id is given; a show plays the loaded ad to the
 * listener from onShow to onClose, with a fresh reward key.
 */
package com.kc.openset;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.kc.openset.b.AppConfig;
import com.kc.openset.i.RewardLoader;

import java.util.UUID;

public class OSETRewardVideo {
    private boolean verify;
    private boolean serviceReward;
    private String userId;
    private OSETVideoListener listener;

    public OSETRewardVideo setVerify(boolean verify) {
        this.verify = verify;
        return this;
    }

    public OSETRewardVideo setServiceReward(boolean serviceReward) {
        this.serviceReward = serviceReward;
        return this;
    }

    public OSETRewardVideo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void load(Activity activity, String posId, OSETVideoListener listener) {
        Log.d("OSETRewardVideo", "load posId=" + posId + " userId=" + userId);
        this.listener = null;
        if (TextUtils.isEmpty(AppConfig.appKey) || TextUtils.isEmpty(posId)) {
            listener.onError("0", "SDK not initialised or no slot id");
            return;
        }
        this.listener = listener;
        listener.onLoad();
    }

    public void showRewardAd(Activity activity) {
        RewardLoader.play(listener, UUID.randomUUID().toString());
    }

    public void destory() {
        listener = null;
    }
}
