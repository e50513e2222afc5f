/*
 * Stand-in for the OSET SDK's splash ad (an ad service; not served). Its ad is a placeholder: one
 * solid blue panel with the word AD in white, shown in the container for three seconds, then
 * closed. Without an app key or a slot id it answers onError.
 */
package com.kc.openset;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kc.openset.b.AppConfig;

public class OSETSplash {
    public static final long SHOW_MILLIS = 3000;
    private static final OSETSplash instance = new OSETSplash();

    public static OSETSplash getInstance() {
        return instance;
    }

    public void show(Activity activity, ViewGroup container, String posId, Listener listener) {
        if (TextUtils.isEmpty(AppConfig.appKey) || TextUtils.isEmpty(posId)) {
            listener.onError("0", "SDK not initialised or no slot id");
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextSize(48);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF1565C0);
        ad.setGravity(Gravity.CENTER);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            container.removeView(ad);
            listener.onClose();
        }, SHOW_MILLIS);
    }

    public interface Listener {
        void onShow();

        void onClose();

        void onError(String code, String message);
    }
}
