package concurrent

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/** Guava's callback listener (served Guava's is private): once the future is done, its value or failure goes to the callback. */
object FutureCallbacks {
    class CallbackListener<V>(private val future: Future<V>, private val callback: FutureCallback<in V>) : Runnable {
        override fun run() {
            val value = try {
                Futures.getDone(future)
            } catch (e: ExecutionException) {
                callback.onFailure(e.cause ?: e)
                return
            } catch (e: RuntimeException) {
                callback.onFailure(e)
                return
            }
            callback.onSuccess(value)
        }
    }
}
