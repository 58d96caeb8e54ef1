package jobs

import completion.CompletionBridge
import kotlinx.coroutines.Deferred

/** A coroutine's deferred result, as a future made of it waits for its end. */
class DeferredJob(@JvmField val deferred: Deferred<Any?>) {
    fun onCompletion(handler: CompletionBridge) {
        deferred.invokeOnCompletion(handler)
    }
}
