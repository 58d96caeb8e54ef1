package com.toolstation.mobile_app

import android.content.pm.PackageManager
import app.callback.ResultHandler
import com.google.firebase.messaging.FirebaseMessaging
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

/** The program's start: hosts the Flutter engine, whose plugins are all registered here. */
class MainActivity : FlutterFragmentActivity() {
    /** The Dart call waiting for an activity result; answered and cleared when the result comes. */
    var pendingResult: MethodChannel.Result? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // The GMS push token goes to the Dorsalin plugin through app.callback.ResultHandler kind 0.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> ResultHandler(this, 0).invoke(token) }
    }

    /** Asks the user for [permission] on a plugin's behalf (camera, location); [result] hears whether it was granted. */
    fun requestPermission(permission: String, result: MethodChannel.Result) {
        pendingResult = result
        requestPermissions(arrayOf(permission), requestCode)
    }

    /** Forwards the result to the plugins' listeners, then answers this activity's own request. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MainActivity.requestCode) {
            onPermissionResult(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
    }

    /** Answers the pending Dart call with whether the permission was granted, as futures.c_2 kind 2 does for a launcher's result. */
    fun onPermissionResult(granted: Boolean) {
        pendingResult?.success(granted)
        pendingResult = null
    }

    companion object {
        @JvmStatic
        var requestCode: Int = 0
    }
}
