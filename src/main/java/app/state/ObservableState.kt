/*
 * Holds a LoadState that starts at PENDING and notifies listeners on each change. Listener-list
 * access is synchronized on the instance. State reads go through a volatile field without locking.
 */
package app.state

import app.loading.LoadState
import app.loading.StateListener
import java.util.LinkedList

class ObservableState : StateObservable {
	private val listeners: MutableList<StateListener> = LinkedList()

	@Volatile
	private var currentState = LoadState.PENDING

	override val state: LoadState
		get() = currentState

	@Synchronized
	override fun removeListener(listener: StateListener) {
		listeners.remove(listener)
	}

	@Synchronized
	override fun clearListeners() {
		listeners.clear()
	}

	// Listeners are only notified when the state actually changes.
	@Synchronized
	override fun setState(state: LoadState) {
		// The old value is captured before it is overwritten so that listeners receive both
		// states.
		val oldState = currentState

		if (state != currentState) {
			currentState = state
			val listeners = listeners
			// Callbacks run while this object's lock is held, on the thread that called setState.
			for (listener in listeners) {
				listener.onStateChanged(oldState, state)
			}
		}
	}

	@Synchronized
	override fun addListener(listener: StateListener) {
		// Duplicates are allowed, and removeListener removes only the first match.
		listeners.add(listener)
	}
}
