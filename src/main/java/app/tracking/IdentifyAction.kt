/*
 * Queued action that dispatches an identify operation for the identifier and time, then applies
 * the changes at once or defers them. It returns applyNow's result or Unit.
 */
package app.tracking

import app.environment.IdentifyOperation
import java.util.Date

class IdentifyAction(
	val api: TrackingController,
	val identifier: String,
	val timestamp: Date
) : () -> Any? {
	override operator fun invoke(): Any? {
		val container = api.stateStore()
		
		val instructions = IdentifyOperation(identifier, timestamp, container)
		val managers = container.dispatch(instructions)
		
		if (managers.changes.needsImmediateApply()) {
			return api.applyNow(managers, timestamp, null)
		}
		
		api.applyLater(managers, timestamp, null, null)
		
		return Unit
	}
}
