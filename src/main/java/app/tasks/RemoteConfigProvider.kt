/*
 * Supplies configuration values through two provider interfaces, while its companion holds helpers
 * for topic formatting, item serialization and awaiting a ListenableFuture from a coroutine.
 * awaitFuture returns at once for a finished future. Otherwise it suspends and registers an
 * ObserverTask that resumes the coroutine when the future completes.
 */
package app.tasks

import app.core.support.Config
import app.core.support.Provider2
import checks.Logger2
import com.google.android.gms.internal.measurement.kc_2
import com.google.firebase.perf.config.RemoteConfigManager
import context.Context2
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.Uninterruptibles
import androidx.concurrent.futures.DirectExecutor
import helpers.GenericHelper
import javax.inject.Provider
import items.ItemHolder
import messaging.TopicMessage
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine

class RemoteConfigProvider(val kind: Int) : Provider<Any?>, Provider2, io.Provider2 {

    constructor(context: Context2) : this(8)

    /**
     * Ignores kind and returns the RemoteConfigManager singleton, checked for null first.
     */
    override fun get(): Any? {
        val instance = RemoteConfigManager.getInstance()
        Logger2.checkNotNull(instance)
        return instance
    }

    /**
     * Only kind 3 takes the first branch. Every other kind, including LIMIT_PROVIDER's 4 and the 8
     * set by the Context2 constructor, takes the second. Both results are narrowed to Int.
     */
    override fun value(): Any? {
        // each branch reads the flag definitions first so they are loaded
        return when (kind) {

            3 -> {
                Config.flags
                kc_2.b.get().d0().toInt()
            }
            else -> {
                Config.flags
                kc_2.b.get().S().toInt()
            }

        }
    }

    companion object {
        val SIZE_PROVIDER = RemoteConfigProvider(3)
        val LIMIT_PROVIDER = RemoteConfigProvider(4)

        var cachedStrings: Array<String>? = null

        fun formatTopicData(message: TopicMessage): String {
            return "topic='" + message.getTopic() + "', data=" + message.getData()
        }

        /**
         * Null elements are rejected before any cast, and an element that is not an ItemHolder
         * throws ClassCastException. Items are joined with "|", so two items give
         * "i:A,p:5,q:2|i:B,p:3,q:1", and an empty list gives "".
         */
        fun serializeItems(list: ArrayList<Any>) : String {
            GenericHelper.checkNotNullElements("Item elements must not be null!", list)
            val sb = StringBuilder()
            for (i in 0 until list.size) {
                if (i != 0) sb.append("|")
                val item = list[i] as ItemHolder
                sb.append("i:${item.getItemId()},p:${item.getPrice()},q:${item.getQuantity()}")
            }
            return sb.toString()
        }

        suspend fun awaitFuture(future: ListenableFuture<*>): Any? {
            try {
                // The fast path unwraps an ExecutionException to its cause the same way
                // ObserverTask does, so callers see the same exception on either path.
                if (future.isDone()) {
                    return Uninterruptibles.getUninterruptibly(future)
                }
            } catch (ex: ExecutionException) {
                throw ex.cause!!
            }

            // suspend until the future completes; cancelling the coroutine cancels the future
            return suspendCancellableCoroutine<Any?> { cancellableContinuation ->
                val executor = DirectExecutor.INSTANCE
                // DirectExecutor runs the listener on whichever thread completes the future.
                future.addListener(ObserverTask(future, cancellableContinuation), executor)
                cancellableContinuation.invokeOnCancellation {
                    // Passing false means a task that is already running is not interrupted.
                    future.cancel(false)
                }
            }
        }


        /**
         * Returns the method name of the frame at index 3 of the current thread's stack trace.
         * Frames above the caller, such as getStackTrace and this method, decide which method that
         * is, so adding a wrapper call changes the result.
         */
        fun currentMethodName(): String {
            return Thread.currentThread().stackTrace[3].methodName
        }

    }
}
