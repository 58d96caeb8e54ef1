// Stand-in for camera2-pipe-integration's coroutine adapters (not served): a Deferred as the ListenableFuture CameraX hands out.
package androidx.camera.camera2.adapter

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

object CoroutineAdaptersKt {
    /** The deferred's value, or its failure, once it completes. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun c(deferred: Any?): Any = CallbackToFutureAdapter.getFuture<Any?> { completer ->
        val source = deferred as Deferred<*>
        source.invokeOnCompletion { cause -> if (cause == null) completer.set(source.getCompleted()) else completer.setException(cause) }
        "Deferred.asListenableFuture"
    }
}
