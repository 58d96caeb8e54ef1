package com.dorsalin

import android.content.Context
import com.dorsalin.sdk.Dorsalin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

/** The Dorsalin SDK's Flutter plugin: its method channel is answered by [DorsalinMethodHandler]. */
class DorsalinPlugin : FlutterPlugin {
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(binding.binaryMessenger, CHANNEL)
        channel.setMethodCallHandler(DorsalinMethodHandler(binding.applicationContext, channel))
        this.channel = channel
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    companion object {
        const val CHANNEL = "com.dorsalin/dorsalin"

        /** Hands a new Google (GMS) push token to the SDK. */
        @JvmStatic
        fun handleNewGmsToken(context: Context, token: String) {
            Dorsalin.handleNewToken(context, token)
        }
    }
}
