package pathprovider

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/** path_provider's pigeon messages: its host API, the error reply and the channel set-up. */
object PathProviderMessages {
    /** The host API; its handlers read the plugin's context. */
    interface PathProviderApi

    /** A failure as pigeon replies it: [class name, text, cause and stack trace]. */
    @JvmStatic fun wrapError(exception: Throwable): ArrayList<Any?> = arrayListOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception),
    )

    /** One channel per host method, dev.flutter.pigeon.path_provider_android.PathProviderApi.<method>, each with its handler. */
    @JvmStatic fun setUp(messenger: BinaryMessenger, handlers: Map<String, BasicMessageChannel.MessageHandler<*>>) {
        for ((method, handler) in handlers) {
            BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.path_provider_android.PathProviderApi.$method", StandardMessageCodec.INSTANCE).setMessageHandler(handler as BasicMessageChannel.MessageHandler<Any?>)
        }
    }
}
