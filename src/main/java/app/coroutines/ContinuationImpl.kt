/*
 * Abstract continuation base that keeps a coroutine context and, on request, obtains the
 * intercepted form of itself from the context's ContinuationInterceptor and caches it.
 * releaseIntercepted hands that form back to the interceptor, then leaves CompletedContinuation in
 * the cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.jvm.internal.CompletedContinuation
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Continuation that keeps its context and caches the continuation returned by the
 * context's [ContinuationInterceptor].
 */
abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    /**
     * The context is taken from completion, so a null completion leaves _context null.
     */
    constructor(completion: Continuation<Any?>?) :
        this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * The first call asks the interceptor, or uses this when there is none, and caches the result.
     * Later calls return the cached value.
     */
    public fun intercepted(): Continuation<Any?> {
        return intercepted
            ?: (
                context[ContinuationInterceptor]?.interceptContinuation(this) ?: this
                ).also { intercepted = it }
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing is released when interception never happened or the interceptor returned this
        // continuation itself.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Marks the intercepted continuation as released
        this.intercepted = CompletedContinuation
    }
}
