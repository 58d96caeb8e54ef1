package app.products

import androidx.camera.video.g0_2
import io.flutter.plugin.common.MethodChannel
import ja.CompletionListener

/** Replies to Dart on the main thread once the SDK is done, through the reply runnable g0_2 kind 2: null, or the error. */
open class CompletionReply(private val result: MethodChannel.Result) : CompletionListener {
    override fun onCompleted(errorCause: Throwable?) {
        EmarsysPlugin.mainHandler.post(g0_2(2, errorCause, result))
    }
}

class ConfigCallback(result: MethodChannel.Result) : CompletionReply(result)

class PushTokenCallback(result: MethodChannel.Result) : CompletionReply(result)

class ClearPushTokenCallback(result: MethodChannel.Result) : CompletionReply(result)

class ContactCallback(@JvmField val plugin: EmarsysPlugin, result: MethodChannel.Result) : CompletionReply(result)

class ClearContactCallback(result: MethodChannel.Result) : CompletionReply(result)

/** Predict's recommendations reach Dart through the product-list reply. */
internal typealias RecommendCallback = ProductListCallback
