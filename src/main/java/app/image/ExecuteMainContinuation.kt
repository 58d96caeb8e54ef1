/*
 * Continuation that lets RealImageLoader.executeMain suspend and resume; resuming stores the
 * result, sets the sign bit of labelBits and calls executeMain again with itself. The suppressions
 * allow subclassing the stdlib's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.image

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ExecuteMainContinuation(
    private val outer: RealImageLoader, completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var result: Any? = null
    var labelBits = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.labelBits = labelBits or Integer.MIN_VALUE
        return outer.executeMain(null, this)
    }
}
