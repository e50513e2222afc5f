/*
 * Stand-in for Mob's push-ad listener (an ad service; not served).
 */
package com.mob.adpush;

public interface MobAdListener {
    void onAdClick();

    void onAdExposure();

    void onAdClose();
}
