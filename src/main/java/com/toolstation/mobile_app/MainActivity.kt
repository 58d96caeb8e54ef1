package com.toolstation.mobile_app

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.impl.utils.futures.c_2
import app.callback.ResultHandler
import app.channel.ToolBox
import com.google.firebase.messaging.FirebaseMessaging
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/** The program's start: hosts the Flutter engine, whose plugins are all registered here. */
class MainActivity : FlutterFragmentActivity() {
    /** The Dart call waiting for an activity result; answered and cleared when the result comes. */
    var pendingResult: MethodChannel.Result? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Every plugin through io.flutter.plugins.GeneratedPluginRegistrant, found as the tree's ToolBox finds it.
        ToolBox.registerGeneratedPlugins(flutterEngine)
        // The GMS push token goes to the Dorsalin plugin through app.callback.ResultHandler kind 0.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> ResultHandler(this, 0).invoke(token) }
        // The app's own channel: Dart asks for a permission by its name, answered through requestPermission.
        MethodChannel(flutterEngine.dartExecutor, "com.toolstation.mobile_app/permissions").setMethodCallHandler { call, result ->
            if (call.method == "requestPermission") requestPermission(call.arguments as String, result) else result.notImplemented()
        }
    }

    /** The permission request's launcher: its result answers [pendingResult] through futures.c_2 kind 2. */
    @Suppress("UNCHECKED_CAST")
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), c_2(this, 2) as ActivityResultCallback<Boolean>)

    /** Asks the user for [permission] on Dart's behalf (the permissions channel); [result] hears whether it was granted. */
    fun requestPermission(permission: String, result: MethodChannel.Result) {
        pendingResult = result
        permissionLauncher.launch(permission)
    }
}
