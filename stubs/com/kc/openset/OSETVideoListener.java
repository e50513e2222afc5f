/*
 * Stand-in for the OSET SDK's reward-video listener (an ad service; not served).
 */
package com.kc.openset;

public interface OSETVideoListener {
    void onLoad();

    void onShow();

    void onVideoStart();

    void onVideoEnd(String key);

    void onReward(String key);

    void onClick();

    void onClose(String key);

    void onError(String code, String message);
}
