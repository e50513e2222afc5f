/*
 * Stand-in for the Flutter engine (a host; not served): the activity it runs in and the messenger
 * that joins the app's channels to the Dart side.
 */
package io.flutter.embedding.engine;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {
    private final Activity activity;
    private final BinaryMessenger messenger = new BinaryMessenger();

    public FlutterEngine(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public BinaryMessenger getBinaryMessenger() {
        return messenger;
    }
}
