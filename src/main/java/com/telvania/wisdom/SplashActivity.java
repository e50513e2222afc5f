/*
 * Shows the splash ad for slot Common.POS_ID_Splash inside the splash_container frame and closes
 * the page once that ad ends; a successful show is only logged.
 */
package com.telvania.wisdom;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.kc.openset.OSETSplash;

/**
 * 开屏广告页面：在容器里展示 Common.POS_ID_Splash 的开屏广告，广告关闭或失败后结束页面
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FrameLayout container = findViewById(R.id.splash_container);

        // Both onClose and onError call finish, so the page never outlives its ad, including when
        // the ad cannot be shown at all. Without an app key or a slot id, onError fires at once
        // and the page closes right after it opens.
        OSETSplash.getInstance().show(this, container, Common.POS_ID_Splash, new OSETSplash.Listener() {
            @Override
            public void onShow() {
                Log.e("SplashAd", "onShow---");
            }

            @Override
            public void onClose() {
                Log.e("SplashAd", "onClose---");
                finish();
            }

            @Override
            public void onError(String code, String message) {
                Log.e("SplashAd", "code:" + code + "----message:" + message);
                finish();
            }
        });
    }
}
