/*
 * Handles calls from Flutter on a method channel. "adVideo" loads and shows a reward video for a
 * user id and type packed into the message argument, "adSplash" opens SplashActivity, "adInit"
 * runs SDK setup, and any other method gets notImplemented. The method result is completed as soon
 * as loading starts, so the ad outcome is reported later through FlutterPluginSend's event channel
 * as "adVideoCallback_" plus the original message. The instance keeps the last OSETRewardVideo and
 * a flag for whether any ad has been shown; that flag moves later requests from the first reward
 * position to the second or third.
 */
package com.telvania.wisdom.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.kc.openset.OSETRewardVideo;
import com.kc.openset.OSETSDK;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.ad.OSETRewardVideoCache;
import com.kc.openset.listener.OSETInitListener;
import com.mob.MobSDK;
import com.mob.adpush.AdPush;
import com.mob.adpush.MobAdListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.telvania.wisdom.Common;
import com.telvania.wisdom.SplashActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Objects;

/**
 * 接收Flutter 传过来的数据
 */
public class FlutterPluginReceive implements MethodChannel.MethodCallHandler {
    /**
     * This string must match the channel name used on the Flutter side, or calls never reach this
     * handler.
     */
    public static String CHANNEL = "wisdom.plugins.FlutterPluginReceive";
    /**
     * Holds the channel from the most recent registerWith call.
     */
    static MethodChannel channel;
    private Activity activity;
    private OSETRewardVideo rewardVideo; //激励视频广告
    /**
     * Set to true in onShow after the first ad is displayed and never reset, so from then on type
     * 1 and 2 requests use position two and other non-zero types use position three.
     */
    private Boolean isSetPosId = false; //激励视频是否已播放过一次

    /**
     * Private, so instances are created only through registerWith, bound to the registrar's
     * activity.
     */
    private FlutterPluginReceive(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化执行
     *
     * @param registrar
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        // 接收消息数据
        channel = new MethodChannel(registrar.messenger(), CHANNEL);
        // The activity is used later for toasts, ad loading and launching SplashActivity.
        // FlutterPluginSend.registerWith must also have run, because callbacks go through its
        // static instance.
        FlutterPluginReceive receive = new FlutterPluginReceive(registrar.activity());
        channel.setMethodCallHandler(receive);
    }

    /**
     * 获取flutter传递的数据
     *
     * @param call
     * @param result
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        // 收到发送过来的数据
        if (call.method.equals("adVideo")) {

            // 获取参数
            String message = call.argument("message");
            Log.e("onMethodCall", "message:" + message);

            // On an empty message the handler still emits the callback event, here just
            // "adVideoCallback_", so the Flutter side is not left waiting, and then it answers
            // with an error.
            if (message.equals("")) {
                Toast.makeText(activity, "广告参数不允许为空", Toast.LENGTH_SHORT).show();
                FlutterPluginSend.getInstance().sendEventData("adVideoCallback_" + message);
                result.error("EMPTY_MESSAGE", "广告参数不允许为空", null);
            } else {

                // 参数格式：用户ID&类型
                if (Objects.equals(message.split("&")[1], "0")) {
                    // 任务广告
                    if (isSetPosId) {
                        Log.e("===RewardVideo===", "任务广告");
                    } else {
                        Log.e("===RewardVideo===", "任务广告");
                    }

                    // Type "0" always uses position one; both branches above only log. Example:
                    // "u42&0" splits into ["u42", "0"], which selects this branch.
                    setVideoAd(message, Common.POS_ID_RewardVideo1);
                } else if (Objects.equals(message.split("&")[1], "1") || Objects.equals(message.split("&")[1], "2")) {
                    // 帮激活广告
                    String posId;
                    // Example: "u42&2" uses position two once any ad has been shown, and position
                    // one before that.
                    if (isSetPosId) {
                        Log.e("===RewardVideo===", "帮激活广告");
                        posId = Common.POS_ID_RewardVideo2;
                    } else {
                        Log.e("===RewardVideo===", "任务广告");
                        posId = Common.POS_ID_RewardVideo1;
                    }

                    setVideoAd(message, posId);
                } else {
                    // 阅读值广告
                    String posId;
                    // Any other type, for example "u42&5", uses position three after the first
                    // show and position one before it.
                    if (isSetPosId) {
                        Log.e("===RewardVideo===", "阅读值广告");
                        posId = Common.POS_ID_RewardVideo3;
                    } else {
                        Log.e("===RewardVideo===", "任务广告");
                        posId = Common.POS_ID_RewardVideo1;
                    }

                    setVideoAd(message, posId);

                }

                // Success only means loading started; Flutter learns the outcome from the event
                // channel.
                result.success(null);
            }

        } else if (call.method.equals("adSplash")) {

            setSplash();
            result.success(null);
        } else if (call.method.equals("adInit")) {
            setInit();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    /**
     * 播放激励视频广告
     * @param msg
     * @param posId
     */
    private void setVideoAd(final String msg, String posId) {
        // 初始化
        final OSETRewardVideo rewardVideo = this.rewardVideo = new OSETRewardVideo();
        //是否启用服务端验证
        rewardVideo.setVerify(true);
        //设置是否服务端发放广告激励
        rewardVideo.setServiceReward(true)
                //设置用户ID
                .setUserId(msg);
        // Loading is asynchronous, and onLoad shows the ad at once, so each request is a single
        // load-and-show. The whole message, type suffix included, was set as the user id used for
        // server verification.
        rewardVideo.load(activity, posId, new OSETVideoListener() {
            @Override
            public void onLoad() {
                rewardVideo.showRewardAd(activity);
            }
            @Override
            public void onVideoStart() {
                Log.e("RewardVideo","onVideoStart---");
            }
            @Override
            public void onReward(String s) {
                Log.e("RewardVideo","onReward---key:" + s);
            }
            @Override
            public void onShow() {
                Log.e("RewardVideo","onShow---");
                OSETRewardVideoCache.getInstance(activity).setPosId("");
                // Once this is set, request routing in onMethodCall switches for every later call
                // on this instance.
                isSetPosId = true;
            }
            @Override
            public void onError(String code, String message){
                Toast.makeText(activity,"onError",Toast.LENGTH_SHORT).show();
                Log.e("openseterror", "code:" +code + "----message:" + message);

                // Sends the same event as onClose, so the event string alone does not tell Flutter
                // whether the ad failed or finished.
                FlutterPluginSend.getInstance().sendEventData("adVideoCallback_" + msg);
            }
            @Override
            public void onClick() {
                Log.e("RewardVideo","onClick---");
            }
            @Override
            public void onClose(String s) {
                // Closing the ad is what notifies Flutter to grant the reward, while onReward only
                // logs. The ad object is released after the event is sent.
                Log.e("RewardVideo","onClose---key:" + s);
                // 返回给主页面，看完视频发放奖励

                FlutterPluginSend.getInstance().sendEventData("adVideoCallback_" + msg);
                rewardVideo.destory();
            }
            @Override
            public void onVideoEnd(String s) {
                Log.e("RewardVideo","onVideoEnd---key:" + s);
            }
        });
    }

    // 打开开屏广告页面
    private void setSplash() {
        // Starts SplashActivity on top of the current Flutter activity.
        Intent mIntent = new Intent(activity, SplashActivity.class);
        activity.startActivity(mIntent);
    }

    /**
     * Mirrors MyAppApplication.onCreate but starts from the activity's application and gives the
     * cache only the first reward position. Calling it again runs every step again.
     */
    private void setInit() {
        MobSDK.submitPolicyGrantResult(true,null);
        AdPush.setMobAdListener(new MobAdListener() {
            @Override
            public void onAdClick() {
                Log.e("AdPush--", "onAdClick");
            }
            @Override
            public void onAdExposure() {
                Log.e("AdPush--", "onAdExposure");
            }
            @Override
            public void onAdClose() {
                Log.e("AdPush--", "onAdClose");
            }
        });

        CrashReport.initCrashReport(activity.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // Static Application.getProcessName needs API 28, which the surrounding guard
                // ensures.
                String processName = Application.getProcessName();

                WebView.setDataDirectorySuffix(processName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //分包
        MultiDex.install(activity);


        // Init is asynchronous. The cache is configured only on success, and failure is ignored.
        OSETSDK.getInstance().init(activity.getApplication(), Common.AppKey, new OSETInitListener() {
            @Override
            public void onSuccess() {
                OSETRewardVideoCache.getInstance(activity)
                        .setVerify(true)//是否开启服务端验证
                        .setServiceReward(true)//是否开启服务端激励发放
                        .setCacheNumber(3)  //设置激励视频缓存数量
                        .setPosId(Common.POS_ID_RewardVideo1)//广告位一
                        .setOnLoadSuccessListener(() -> {
                        })
                        .setOnLoadFailListener((code, message) -> {
                            //加载失败回调
                        })
                        .startLoad();
            }

            @Override
            //初始化失败的回调
            public void onError(String message) {
            }
        });

        Log.e("aaaaaaaadfsdf","当前版本号："+ Build.VERSION.SDK_INT+"——android O版本号：" + Build.VERSION_CODES.O);

    }



}
