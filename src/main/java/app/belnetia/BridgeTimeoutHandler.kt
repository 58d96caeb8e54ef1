/*
 * Fails a pending bridge request on timeout: it takes the request's entry out of the shared
 * registry, stops its timer and resumes the waiting continuation with an exception.
 */
package app.belnetia

import kotlin.coroutines.Continuation

class BridgeTimeoutHandler(
    private val registry: BridgeTimeoutRegistry,
    private val requestId: String
) : () -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        val failure = Result.failure<Any?>(
            Throwable("A timeout occurred while waiting for the bridge.")
        )

        // If the entry is already gone, the request was resolved before the timeout fired, and
        // nothing happens.
        val pendingCallback = registry.pendingCallbacks.remove(requestId)
        if (pendingCallback != null) {
            pendingCallback.timer.cancel()
            (pendingCallback.callback.delegate as Continuation<Any?>)
                .resumeWith(failure)
        }

        return Unit
    }
}
