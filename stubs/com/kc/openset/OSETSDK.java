/*
 * Stand-in for the OSET ad SDK's entry point (an ad service; not served): init keeps the app key
 * for the SDK's requests and answers onSuccess, or onError without a key.
 */
package com.kc.openset;

import android.content.Context;
import android.text.TextUtils;

import com.kc.openset.b.AppConfig;
import com.kc.openset.listener.OSETInitListener;

public class OSETSDK {
    private static final OSETSDK instance = new OSETSDK();

    public static OSETSDK getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, OSETInitListener listener) {
        if (TextUtils.isEmpty(appKey)) {
            listener.onError("appKey is empty");
            return;
        }
        AppConfig.appKey = appKey;
        listener.onSuccess();
    }
}
