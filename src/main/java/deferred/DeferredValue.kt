package deferred

/** A component that comes later (firebase-components' Deferred): its provider, and the handler that runs once the provider is ready. */
interface DeferredValue : ValueProvider {
    fun interface ReadyHandler {
        fun onProviderReady(provider: ValueProvider)
    }
}

/** A component's provider (firebase-components' Provider). */
fun interface ValueProvider {
    fun get(): Any?
}

/** What is told when a deferred component's provider comes (firebase-components' DeferredHandler). */
fun interface DeferredHandler {
    fun handle(value: DeferredValue)
}

/** The handler a deferred component starts with: nothing to tell yet. */
class PendingHandler : DeferredHandler {
    override fun handle(value: DeferredValue) {}
}
