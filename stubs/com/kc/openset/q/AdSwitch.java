/*
 * Stand-in for the OSET SDK's network switches (an ad service; not served): every network is on.
 */
package com.kc.openset.q;

public class AdSwitch {
    public static boolean ymEnabled = true;
    public static boolean kuaishouEnabled = true;
    public static boolean chuanshanjiaEnabled = true;
    public static boolean sigmobEnabled = true;
    public static boolean baiduEnabled = true;
    public static boolean gdtEnabled = true;
    public static boolean openDspEnabled = true;
}
