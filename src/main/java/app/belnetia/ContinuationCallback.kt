package app.belnetia

import cancellation.Cancellable
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda

/**
 * Callback that, depending on [index], either resumes [delegate] as a continuation with the
 * received result or cancels [delegate].
 */
class ContinuationCallback(
    @JvmField val delegate: Any,
    @JvmField val index: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        // Index 0 resumes, and every other index cancels. The delegate must have the matching type
        // or the cast throws.
        when (index) {
            0 -> (delegate as Continuation<Any?>).resumeWith(result as Result<Any?>)
            else -> (delegate as Cancellable).cancel()
        }
    }
}
