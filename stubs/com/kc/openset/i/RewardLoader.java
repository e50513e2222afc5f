/*
 * Stand-in for what the OSET SDK's reward-video loaders share (an ad service; not served). A load
 * makes an ad of the loader's network for the given key and answers onSuccess with the loader's
 * type label; a show plays the ad to videoListener from show to close.
 */
package com.kc.openset.i;

import android.content.Context;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.AdLoadListener;

import java.util.function.Function;

public abstract class RewardLoader<A> {
    public OSETVideoListener videoListener;
    public String userId;
    public boolean serviceReward;
    protected String type;
    private final Function<String, A> network;

    protected RewardLoader(String type, Function<String, A> network) {
        this.type = type;
        this.network = network;
    }

    public void load(Context context, boolean verify, String adId, String key, String posId, AdLoadListener listener) {
        listener.onSuccess(network.apply(key), type);
    }

    protected void play(String key) {
        play(videoListener, key);
    }

    /** Plays an ad to the listener, if there is one, from show to close. */
    public static void play(OSETVideoListener listener, String key) {
        if (listener == null) {
            return;
        }
        listener.onShow();
        listener.onVideoStart();
        listener.onVideoEnd(key);
        listener.onReward(key);
        listener.onClose(key);
    }
}
