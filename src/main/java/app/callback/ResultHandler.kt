/*
 * Calls one of three result handlers, chosen by kind, and casts target and result to the types
 * that handler needs. Kind 0 passes a String token and the MainActivity target to DorsalinPlugin.
 * Kind 1 turns a Result into a reply on a message channel. Any other kind logs a failed Result
 * with the target. Every branch returns Unit.
 */
package app.callback

import android.util.Log
import app.util.ResourceUtils
import androidx.camera.camera2.pipe.b_2
import com.dorsalin.DorsalinPlugin
import com.toolstation.mobile_app.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import reporting.ErrorLogger
import tracing.TraceError

class ResultHandler(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        when (kind) {
            0 -> {
                val mainActivity = target as MainActivity
                val token = result as String
                DorsalinPlugin.handleNewGmsToken(mainActivity, token)
                return Unit
            }

            1 -> {
                val reply = target as BasicMessageChannel.Reply<Any?>
                val outcome = result as Result<*>
                val throwable: Throwable? = outcome.exceptionOrNull()
                if ((throwable == null)) {
                    // On success the payload is cast to Boolean?, so a null value is allowed, and
                    // wrapped before it is sent.
                    reply.reply(ResourceUtils.singletonList2(outcome.getOrNull() as Boolean?))
                } else {
                    val list: List<Any?>
                    // On failure the reply is always a three-element list. A TraceError sends its
                    // traceId, its message and a null. Any other throwable sends its simple class
                    // name, its toString text, and a string that joins the cause with the stack
                    // trace.
                    if (throwable is TraceError) {
                        val traceError = throwable as TraceError
                        list = listOf<Any?>(traceError.traceId, traceError.message, null)
                    } else {
                        val errorFields: Array<String?> = arrayOfNulls(3)
                        errorFields[0] = throwable.javaClass.simpleName
                        errorFields[1] = throwable.toString()
                        val cause = throwable.cause
                        errorFields[2] = b_2.concatWithError(
                            "Cause: ",
                            ", Stacktrace: ",
                            Log.getStackTraceString(throwable),
                            cause
                        )
                        list = listOf<Any?>(*errorFields)
                    }
                    reply.reply(list)
                }
                return Unit
            }

            else -> {
                val outcome = result as Result<*>
                // Only failures reach ErrorLogger. A successful Result is ignored.
                if ((outcome.isFailure)) {
                    val exceptionOrNull = outcome.exceptionOrNull()
                    ErrorLogger.logError(target, "MeteringPointFactory", exceptionOrNull)
                }
                return Unit
            }
        }
    }
}
