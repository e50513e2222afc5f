/*
 * Stand-in for the Flutter embedding's ShimPluginRegistry (the Flutter engine is a host; not served).
 * Each key gets one Registrar on the engine's messenger and activity; a key already in use is refused.
 */
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

public class ShimPluginRegistry implements PluginRegistry {
    private final FlutterEngine flutterEngine;
    private final Set<String> keys = new HashSet<>();

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        if (!keys.add(pluginKey)) {
            throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        }
        return new Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return flutterEngine.getBinaryMessenger();
            }

            @Override
            public Activity activity() {
                return flutterEngine.getActivity();
            }
        };
    }
}
