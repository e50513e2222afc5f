/*
 * Stand-in for Mob's push-ad SDK (an ad service; not served): keeps the app's push-ad listener.
 * No push ads arrive here.
 */
package com.mob.adpush;

public class AdPush {
    private static MobAdListener listener;

    public static void setMobAdListener(MobAdListener mobAdListener) {
        listener = mobAdListener;
    }

    public static MobAdListener getMobAdListener() {
        return listener;
    }
}
