package firebasecore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

/** A FlutterFire host call's result: [value] on success, [code, message, details] on failure, sent as the call's reply. */
class ReplyingResult(@JvmField val wrapped: ArrayList<Any?>, @JvmField val reply: BasicMessageChannel.Reply<Any?>) : OnCompleteListener<Any?> {
    fun success(value: Any?) {
        wrapped.add(0, value)
        reply.reply(wrapped)
    }

    fun error(error: Throwable) {
        reply.reply(wrapError(error))
    }

    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) success(task.result) else error(task.exception ?: IllegalStateException("task failed"))
    }

    companion object {
        @JvmStatic fun wrapError(error: Throwable): ArrayList<Any?> =
            if (error is FlutterFireError) arrayListOf(error.code, error.message, error.details)
            else arrayListOf(error.javaClass.simpleName, error.toString(), "Cause: " + error.cause)

        /**
         * Sets up one pigeon host method as pigeon's setUp does: a BasicMessageChannel whose
         * handler gets the argument list and a task source; the reply goes out when the task ends.
         */
        @JvmStatic fun hostMethod(messenger: BinaryMessenger, name: String, codec: MessageCodec<Any?> = StandardMessageCodec.INSTANCE, call: (List<Any?>, TaskCompletionSource<Any?>) -> Unit) {
            BasicMessageChannel<Any?>(messenger, name, codec).setMessageHandler { message, reply ->
                val result = ReplyingResult(ArrayList(), reply)
                val source = TaskCompletionSource<Any?>()
                source.task.addOnCompleteListener(result)
                try {
                    call(message as? List<Any?> ?: emptyList(), source)
                } catch (e: Exception) {
                    source.trySetException(e)
                }
            }
        }

        /** A host method whose work runs on the FlutterFire pool. */
        @JvmStatic fun pooled(messenger: BinaryMessenger, name: String, codec: MessageCodec<Any?> = StandardMessageCodec.INSTANCE, work: (List<Any?>) -> Any?) =
            hostMethod(messenger, name, codec) { args, source ->
                FlutterFirebasePlugin.cachedThreadPool.execute {
                    try {
                        source.setResult(work(args))
                    } catch (e: Exception) {
                        source.setException(e)
                    }
                }
            }
    }
}

/** A FlutterFire error with the code Dart reads. */
class FlutterFireError(@JvmField val code: String, message: String?, @JvmField val details: Any? = null) : Exception(message)

typealias ReplyCollector = ReplyingResult
typealias InitializationReply = ReplyingResult
