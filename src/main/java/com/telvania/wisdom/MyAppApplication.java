/*
 * Application setup that runs before the Flutter side starts. It grants the Mob privacy policy,
 * registers an ad push listener that only logs, starts Bugly crash reporting, gives each process
 * its own WebView data directory and installs MultiDex. It then initializes the OSET ad SDK, and
 * on success it configures the shared reward video cache with three positions and starts
 * preloading. FlutterPluginReceive.setInit repeats nearly the same sequence but uses only one
 * cache position.
 */
package com.telvania.wisdom;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.kc.openset.OSETSDK;
import com.kc.openset.ad.OSETRewardVideoCache;
import com.kc.openset.listener.OSETInitListener;
import com.mob.MobSDK;
import com.mob.adpush.AdPush;
import com.mob.adpush.MobAdListener;
import com.tencent.bugly.crashreport.CrashReport;

import io.flutter.app.FlutterApplication;

 public class MyAppApplication extends FlutterApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Application.getProcessName exists only from API 28 (P), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.e("aaaaaa","进程名：" + getProcessName());
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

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

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // WebView needs a separate data directory in each process that uses it, so the
                // process name is used as the suffix. The call must come before any WebView is
                // created in this process, or it throws IllegalStateException, which the catch
                // absorbs.
                WebView.setDataDirectorySuffix(getProcessName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //分包
        MultiDex.install(this);


        // Init is asynchronous. The reward cache is configured only inside onSuccess, and onError
        // does nothing, so no preloading happens if init fails.
        OSETSDK.getInstance().init(this, Common.AppKey, new OSETInitListener() {
            @Override
            public void onSuccess() {
                // Turns on server verification and server-side reward issuing, asks for 3 cached
                // videos, sets the three reward positions from Common, and then startLoad begins
                // preloading; both load callbacks are empty.
                OSETRewardVideoCache.getInstance(MyAppApplication.this)
                        .setVerify(true)//是否开启服务端验证
                        .setServiceReward(true)//是否开启服务端激励发放
                        .setCacheNumber(3)  //设置激励视频缓存数量
                        .setPosId(Common.POS_ID_RewardVideo1)//广告位一
                        .setPosId(Common.POS_ID_RewardVideo2)//广告位二
                        .setPosId(Common.POS_ID_RewardVideo3)//广告位三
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
