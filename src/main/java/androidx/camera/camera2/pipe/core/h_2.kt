package androidx.camera.camera2.pipe.core

import io.flutter.plugin.common.BasicMessageChannel

/**
 * A merged callback of the program (R8 name); b_4 is what it answers. Kind 2 answers a camerax host
 * call's reply (b_4) with its outcome: [value] on success, [code, message, details] on failure.
 */
class h_2(@JvmField val b_4: Any?, private val kind: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        when (kind) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val reply = b_4 as BasicMessageChannel.Reply<Any?>
                val error = result.exceptionOrNull()
                reply.reply(when (error) {
                    null -> listOf(result.getOrNull())
                    is camerax.CameraApiException -> listOf(error.code, error.message, error.details)
                    else -> listOf(error.javaClass.simpleName, error.toString(),
                        "Cause: " + error.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(error))
                })
            }
            else -> throw IllegalStateException("No callback of kind $kind")
        }
    }
}

/** The same callback under the name camerax/handlers/CameraChannelHandler makes it by. */
typealias g_2 = h_2
