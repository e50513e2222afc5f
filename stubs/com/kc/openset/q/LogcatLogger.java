/*
 * Stand-in for the OSET SDK's logcat logger (an ad service; not served).
 */
package com.kc.openset.q;

import android.content.Context;
import android.util.Log;

public class LogcatLogger {
    static Context context;

    public static void init(Context context) {
        LogcatLogger.context = context.getApplicationContext();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
