/*
 * Static, non-final strings that group advertising identifiers three to a group: an application
 * id, a splash ad id and a video ad id. Because the fields are public and not final, any code can
 * reassign them at runtime, and readers then get whatever value was written last.
 */
package com.telvania.wisdom.data;

/**
 * 公共数据
 */
public class ads {

    public static String TTAppId = "YOUR_TT_APP_ID";
    public static String openTTAdId = "YOUR_TT_SPLASH_AD_ID";
    public static String videoTTAdId = "YOUR_TT_VIDEO_AD_ID";

    public static String GDTAppId = "YOUR_GDT_APP_ID";
    public static String openGDTAdId = "YOUR_GDT_SPLASH_AD_ID";
    public static String videoGDTAdId = "YOUR_GDT_VIDEO_AD_ID";

    public static String BdAppId = "";
    public static String openBdAdId = "";
    public static String videoBdAdId = "";

    public static String KsAppId = "YOUR_KS_APP_ID";
    public static String openKsAdId = "YOUR_KS_SPLASH_AD_ID";
    public static String videoKsAdId = "YOUR_KS_VIDEO_AD_ID";

    public static String SigAppId = "";
    public static String openSigAdId = "";
    public static String videoSigAdId = "";




}
