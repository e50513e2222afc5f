/*
 * Stand-in for the OSET SDK's configuration (an ad service; not served): the app key that
 * OSETSDK.init keeps.
 */
package com.kc.openset.b;

public class AppConfig {
    public static String appKey;
}
