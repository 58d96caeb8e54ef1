package app.callback

import android.util.Log
import app.util.ResourceUtils
import androidx.camera.camera2.pipe.b_2
import com.dorsalin.DorsalinPlugin
import com.toolstation.mobile_app.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import reporting.ErrorLogger
import tracing.TraceError

/**
 * Callback dispatched by kind. target is cast to a different type in each branch.
 */
class ResultHandler(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        when (kind) {
            0 -> {
                val mainActivity = target as MainActivity
                val result1 = result as String
                DorsalinPlugin.handleNewGmsToken(mainActivity, result1)
                return Unit
            }

            1 -> {
                val reply = target as BasicMessageChannel.Reply<Any?>
                // Success replies with a one-element list. Failure replies with a three-element
                // list of code, message and details.
                val result2 = result as Result<*>
                val throwable: Throwable? = result2.exceptionOrNull()
                if ((throwable == null)) {
                    reply.reply(ResourceUtils.singletonList2(result2.getOrNull() as Boolean?))
                } else {
                    val list: List<Any?>
                    if (throwable is TraceError) {
                        val traceError = throwable as TraceError
                        // A TraceError supplies its traceId as the code and sends null details.
                        list = listOf<Any?>(traceError.traceId, traceError.message, null)
                    } else {
                        // Other throwables send the class simple name, toString(), and the cause
                        // plus the stack trace as text.
                        val strArr: Array<String?> = arrayOfNulls(3)
                        strArr[0] = throwable.javaClass.simpleName
                        strArr[1] = throwable.toString()
                        val cause = throwable.cause
                        strArr[2] = b_2.concatWithError(
                            "Cause: ",
                            ", Stacktrace: ",
                            Log.getStackTraceString(throwable),
                            cause
                        )
                        list = listOf<Any?>(*strArr)
                    }
                    reply.reply(list)
                }
                return Unit
            }

            else -> {
                // Only failures are logged. Successful results are ignored.
                val result3 = result as Result<*>
                if ((result3.isFailure)) {
                    val exceptionOrNull = result3.exceptionOrNull()
                    ErrorLogger.logError(target, "MeteringPointFactory", exceptionOrNull)
                }
                return Unit
            }
        }
    }
}
