package io.flutter.app;

import android.app.Application;

/**
 * Stand-in for the Flutter embedding's FlutterApplication (the Flutter engine is a host; not served).
 * A plain Application.
 */
public class FlutterApplication extends Application {
}
