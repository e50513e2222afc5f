/*
 * Static ad configuration shared by the application class and the Flutter method handler: the app
 * key given to OSETSDK initialization and the ad position ids those classes choose between when
 * loading reward videos.
 */
package com.telvania.wisdom;

public class Common {

    public static String userId;
    /**
     * Passed to OSETSDK.init both in MyAppApplication.onCreate and in
     * FlutterPluginReceive.setInit.
     */
    public static final String AppKey = "YOUR_OSET_APP_KEY";
    public static final String POS_ID_NOVELCONTENT = "";
    public static final String POS_ID_FullVideo = "";
    public static final String POS_ID_VIDEOCONTENT = "";
    /** 悬浮 */
    public static final String POS_ID_SUSPEND = "";
    /** 信息流 */
    public static final String POS_ID_INFORMATION = "";
    /** 插屏 */
    public static final String POS_ID_Insert = "";
    /** Banner */
    public static final String POS_ID_Banner = "";
    /** 开屏 */
    public static final String POS_ID_Splash = "YOUR_SPLASH_POS_ID";
    /** RewardVideo */
    public static final String POS_ID_RewardVideo1 = "YOUR_REWARD_VIDEO_POS_ID_1";
    /**
     * Positions two and three are chosen by FlutterPluginReceive only after an ad has been shown
     * once; type 1 or 2 requests then get position two, and any other non-zero type gets position
     * three.
     */
    public static final String POS_ID_RewardVideo2 = "YOUR_REWARD_VIDEO_POS_ID_2";
    public static final String POS_ID_RewardVideo3 = "YOUR_REWARD_VIDEO_POS_ID_3";
    /** 语音包 */
    public static final String POS_ID_VoicePacket = "";
    /** 有声小说任务 */
    public static final String POS_ID_NOVEL_TASK = "";
    public static final String POS_ID_NEWSCONTENT = "";
    public static final String POS_ID_DRAEINFORMATION = "";
    /** 新闻阅读内容页 */
    public static final String POS_ID_NEWSYDCONTENT = "";
}
