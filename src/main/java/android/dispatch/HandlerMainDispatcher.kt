/*
 * Runs coroutine blocks on a Handler's thread. Each dispatch posts to the handler's queue, while
 * the immediate variant lets blocks run in place when already on that looper. Delays use
 * postDelayed, and a cancelled delay's runnable is removed again.
 */
package android.dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/** Dispatcher that posts each block to [handler]; the immediate variant runs in place on its looper. */
class HandlerMainDispatcher(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : MainDispatcher() {

    override val immediate: HandlerMainDispatcher
        get() = if (invokeImmediately) this else HandlerMainDispatcher(handler, true)

    override fun getImmediate(): MainDispatcher = immediate

    /**
     * Posting is skipped only for the immediate variant on the handler's own looper; a
     * non-immediate dispatcher posts even from the main thread.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // The block already runs on the handler thread, so it resumes the continuation inline.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        handler.postDelayed(block, timeMillis)
        // Without this removal, a cancelled delay would still fire later.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
