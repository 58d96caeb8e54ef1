package firebasecore

import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * A FlutterFire MethodChannel: each method gets the call and a task source, and the result goes
 * back when the task ends (a failure as the plugin's code with the exception's message).
 */
class MethodTasks(messenger: BinaryMessenger, name: String, private val code: String, private val methods: Map<String, (MethodCall, TaskCompletionSource<Any?>) -> Unit>) : MethodChannel.MethodCallHandler {
    @JvmField val channel = MethodChannel(messenger, name)

    init {
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = methods[call.method] ?: return result.notImplemented()
        val source = TaskCompletionSource<Any?>()
        source.task.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                result.success(task.result)
            } else {
                val error = task.exception
                if (error is FlutterFireError) result.error(error.code, error.message, error.details)
                else result.error(code, error?.message ?: error.toString(), null)
            }
        }
        try {
            method(call, source)
        } catch (e: Exception) {
            source.trySetException(e)
        }
    }
}
