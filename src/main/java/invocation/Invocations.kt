package invocation

import flow.Scope

/** Flow completion actions: an [Invoker] runs on the collector with the cause the flow ended with. */
object Invocations {
    fun interface Invoker {
        suspend fun invoke(scope: Scope, cause: Throwable?)
    }
}
