package deferred

/** A component that comes later (firebase-components' Deferred): its handler runs once the provider is ready. */
object DeferredValue {
    fun interface ReadyHandler {
        fun onProviderReady(provider: ValueProvider)
    }
}

/** A component's provider (firebase-components' Provider). */
fun interface ValueProvider {
    fun get(): Any?
}
