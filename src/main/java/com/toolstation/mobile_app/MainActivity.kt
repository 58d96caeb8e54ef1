package com.toolstation.mobile_app

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

/** The program's start: hosts the Flutter engine, whose plugins are all registered here. */
class MainActivity : FlutterActivity() {
    /** The Dart call waiting for an activity result; answered and cleared when the result comes. */
    var pendingResult: MethodChannel.Result? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
    }

    companion object {
        @JvmStatic
        var requestCode: Int = 0
    }
}
