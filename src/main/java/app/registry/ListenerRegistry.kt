/*
 * Holds the app's visibility in one shared volatile field and notifies registered listeners when
 * update moves it to a different state.
 */
package app.registry

import app.api.AppVisibilityStateListener
import app.lifecycle.AppVisibility
import io.heap.core.common.proto.TrackProtos.Event

/**
 * Whether the app is in the foreground, and who listens for it changing.
 */
object ListenerRegistry {
    /**
     * The set keeps insertion order, so listeners hear changes in the order they were added.
     * Access it through withListeners.
     */
    val listeners = LinkedHashSet<AppVisibilityStateListener>()
    val state = VisibilityState()

    class VisibilityState {
        @Volatile
        var current: AppVisibility.State = AppVisibility.State.UNKNOWN

        // UNKNOWN, and any state other than foreground or background, maps to UNKNOWN_VISIBILITY.
        val visibility: Event.AppVisibility
            get() = when (current) {
                AppVisibility.State.FOREGROUND -> Event.AppVisibility.FOREGROUND
                AppVisibility.State.BACKGROUND -> Event.AppVisibility.BACKGROUND
                else -> Event.AppVisibility.UNKNOWN_VISIBILITY
            }

        val value: Event.AppVisibility get() = visibility

        val state: Event.AppVisibility get() = visibility
    }

    fun withListeners(block: (MutableSet<AppVisibilityStateListener>) -> Unit) {
        synchronized(listeners) { block(listeners) }
    }

    fun isForeground(): Boolean = state.current == AppVisibility.State.FOREGROUND

    fun isForegrounded(): Boolean = isForeground()

    val current: VisibilityState get() = state

    /** Records the new state and tells each listener once it changed. */
    fun update(newState: AppVisibility.State) {
        // Repeating the current state, for example FOREGROUND twice, notifies no one.
        if (state.current == newState) return
        state.current = newState
        // Listeners run on a copy outside the lock, so one of them may add or remove listeners
        // during its callback.
        val current = synchronized(listeners) { listeners.toList() }
        for (listener in current) listener.onAppVisibilityStateChanged(newState)
    }
}
