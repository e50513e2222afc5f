/*
 * Configures the Flutter engine by registering the generated plugins, then two custom receive and
 * send plugins through a legacy registrar adapter.
 */
package com.telvania.wisdom

import com.telvania.wisdom.plugins.FlutterPluginReceive
import com.telvania.wisdom.plugins.FlutterPluginSend
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Wraps the engine so plugins using the older registrarFor API can attach to it.
        val registry = ShimPluginRegistry(flutterEngine)
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        registerCustomPlugin(registry)
    }

    private fun registerCustomPlugin(registry: PluginRegistry) {
        // Each registrar is keyed by that plugin's CHANNEL constant.
        FlutterPluginReceive.registerWith(registry.registrarFor(FlutterPluginReceive.CHANNEL))
        FlutterPluginSend.registerWith(registry.registrarFor(FlutterPluginSend.CHANNEL))

    }
}
