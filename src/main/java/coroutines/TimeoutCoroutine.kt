@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "DEPRECATION_ERROR")

package coroutines

import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.Continuation

/**
 * kotlinx-coroutines' timeout coroutine (a class private to the served jar, so its code can't be
 * reached from here): when its time is up it cancels itself with a TimeoutCancellationException
 * that names it.
 */
class TimeoutCoroutine<U, in T : U>(
    @JvmField val time: Long,
    uCont: Continuation<U>,
) : ScopeCoroutine<T>(uCont.context, uCont), Runnable {
    override fun run() {
        (this as JobSupport).cancelCoroutine(TimeoutCancellationException("Timed out waiting for $time ms", this))
    }

    /** Completes with the block's result unless children still run (the served JobSupport's step). */
    fun makeCompletingOnce(proposedUpdate: Any?): Any? = (this as JobSupport).makeCompletingOnce(proposedUpdate)
}
