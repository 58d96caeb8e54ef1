/*
 * Contract for a readable, settable LoadState whose changes are reported to registered listeners.
 */
package app.state

import app.loading.LoadState
import app.loading.StateListener

interface StateObservable {

	val state : LoadState

	fun setState(state: LoadState)

	fun addListener(listener: StateListener)

	fun removeListener(listener: StateListener)

	fun clearListeners()
}
