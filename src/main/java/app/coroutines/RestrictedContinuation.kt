/*
 * Base for continuations of restricted suspension that fixes their context to
 * EmptyCoroutineContext and rejects any completion carrying a different context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Continuation for restricted suspension; it always runs in [EmptyCoroutineContext].
 */
abstract class RestrictedContinuationImpl(
    completion: Continuation<Any?>?
) : BaseContinuationImpl(completion) {
    init {
        // A null completion passes. Otherwise the check is by identity, so any other context
        // throws IllegalArgumentException during construction.
        require(completion == null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
