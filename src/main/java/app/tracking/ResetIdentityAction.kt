/*
 * Queued action that dispatches an identity reset for the identifier and returns the raw dispatch
 * result without applying it.
 */
package app.tracking

import app.environment.ResetIdentityOperation

class ResetIdentityAction(val api: TrackingController, val identifier: String) : () -> Any? {
	override operator fun invoke(): Any? {
		val container = api.stateStore()
		return container.dispatch(ResetIdentityOperation(identifier))
	}
}
