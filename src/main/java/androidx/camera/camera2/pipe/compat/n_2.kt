package androidx.camera.camera2.pipe.compat

import io.flutter.plugin.common.BasicMessageChannel

/**
 * A merged callback of the program (R8 name); b_4 is what it answers. Kind 1 answers a webview host
 * call's reply (b_4, evaluateJavascript) with its outcome: [value] on success, [code, message,
 * details] on failure.
 */
class n_2(@JvmField val b_4: Any?, private val kind: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val reply = b_4 as BasicMessageChannel.Reply<Any?>
                val error = result.exceptionOrNull()
                reply.reply(when (error) {
                    null -> listOf(result.getOrNull())
                    is webview.FlutterError2 -> listOf(error.code, error.message, error.details)
                    else -> listOf(error.javaClass.simpleName, error.toString(),
                        "Cause: " + error.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(error))
                })
            }
            else -> throw IllegalStateException("No callback of kind $kind")
        }
    }
}
