package com.kc.openset.b;

/**
 * Stand-in for the OSET SDK's configuration (an ad service; not served): the app key that
 * OSETSDK.init keeps.
 */
public class AppConfig {
    public static String appKey;
}
