/*
 * Stand-in for the Flutter embedding's PluginRegistry (the Flutter engine is a host; not served).
 */
package io.flutter.plugin.common;

import android.app.Activity;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();

        Activity activity();
    }
}
