package invocation

import kotlinx.coroutines.flow.FlowCollector

/** Flow completion actions: an [Invoker] runs on the collector with the cause the flow ended with. */
object Invocations {
    fun interface Invoker {
        suspend fun invoke(scope: FlowCollector<Any?>, cause: Throwable?)
    }
}
