/*
 * Adapts one function object to five callback bodies, picked by n when it is built. The stored
 * callback and the single input are cast to the types that branch expects, so a mismatched pair
 * fails with ClassCastException when invoked. Branches 0 and 1 forward to static helpers. Branch 2
 * turns a Result into a channel reply list, and branch 3 recovers from a corrupt session store by
 * returning new session data. Any other n only logs failures.
 */
package androidx.camera.camera2.impl

import android.util.Log
import androidx.camera.camera2.pipe.CameraGraph
import androidx.camera.camera2.pipe.compat.PruningCamera2DeviceManager
import androidx.camera.camera2.pipe.compat.RequestCloseById
import camerax.CameraApiException
import xp.t0_2 as FailureLogger
import com.google.firebase.sessions.SessionData
import io.flutter.plugin.common.BasicMessageChannel

class CallbackInvoker(val callback: Any?, val n: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? = when (n) {
        0 -> UseCaseManager.a(callback as CameraGraph, input as CameraGraph.Config)
        1 -> PruningCamera2DeviceManager.a(callback as RequestCloseById, input as Throwable)
        2 -> {
            val reply = callback as BasicMessageChannel.Reply<Any?>
            // exceptionOrNull is null for any success, so a successful Result, whatever its value,
            // is answered with the one-element list [null].
            val error = (input as Result<Any?>).exceptionOrNull()
            if (error != null) {
                // Error replies use the same three-element layout as ChannelCallbackHandler: code,
                // message and details for CameraApiException, otherwise class name, text and cause with
                // stack trace.
                val list: List<Any?> = if (error is CameraApiException) {
                    listOf(error.code, error.message, error.details)
                } else {
                    listOf(
                        error.javaClass.simpleName,
                        error.toString(),
                        "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error)
                    )
                }
                reply.reply(list)
            } else {
                reply.reply(listOf(null))
            }
            Unit
        }
        3 -> {
            val sessions = callback as com.google.firebase.sessions.a_2
            val ex = input as i1.b_2
            Log.w("FirebaseSessions", "CorruptionException in session data DataStore", ex)
            // The replacement data fills only its first field, from sessions.a; the other two stay
            // null.
            SessionData(sessions.a.a(null), null, null)
        }
        else -> {
            val result = input as Result<Any?>
            // Successful results are dropped. Only failures reach the logger, under the tag
            // Camera2CameraControl, and the branch returns Unit either way.
            if (result.isFailure) {
                FailureLogger.a(callback, "Camera2CameraControl", result.exceptionOrNull())
            }
            Unit
        }
    }
}
