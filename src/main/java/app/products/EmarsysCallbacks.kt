package app.products

import io.flutter.plugin.common.MethodChannel
import ja.CompletionListener

/** Replies to Dart on the main thread once the SDK is done: null, or an error with the cause's message. */
open class CompletionReply(private val result: MethodChannel.Result) : CompletionListener {
    override fun onCompleted(errorCause: Throwable?) {
        EmarsysPlugin.mainHandler.post {
            if (errorCause == null) {
                result.success(null)
            } else {
                result.error("exception", errorCause.message, null)
            }
        }
    }
}

class ConfigCallback(result: MethodChannel.Result) : CompletionReply(result)

class PushTokenCallback(result: MethodChannel.Result) : CompletionReply(result)

class ClearPushTokenCallback(result: MethodChannel.Result) : CompletionReply(result)

class ContactCallback(@JvmField val plugin: EmarsysPlugin, result: MethodChannel.Result) : CompletionReply(result)

class ClearContactCallback(result: MethodChannel.Result) : CompletionReply(result)

/** Predict's recommendations reach Dart through the product-list reply. */
internal typealias RecommendCallback = ProductListCallback
