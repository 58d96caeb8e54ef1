/*
 * Queued action that dispatches a flush operation to the state store. If the changes need
 * immediate application, it returns applyNow's result; otherwise it defers through applyLater and
 * returns Unit.
 */
package app.tracking

import app.environment.FlushOperation
import java.util.Date

class FlushAction(
	val api: TrackingController,
	val timestamp: Date
) : () -> Any? {
	override operator fun invoke(): Any? {
		
		val container = api.stateStore()

		val instructions = FlushOperation(container, timestamp)
		val managers = container.dispatch(instructions)
		
		if (managers.changes.needsImmediateApply()) {
			return api.applyNow(managers, timestamp, null)
		}
		
		api.applyLater(managers, timestamp, null, null)
		return Unit
	}
}
