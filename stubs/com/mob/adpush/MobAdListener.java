package com.mob.adpush;

/**
 * Stand-in for Mob's push-ad listener (an ad service; not served).
 */
public interface MobAdListener {
    void onAdClick();

    void onAdExposure();

    void onAdClose();
}
