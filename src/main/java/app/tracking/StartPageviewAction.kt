/*
 * Queued action that dispatches a start-pageview operation with two true flags, then applies the
 * refresh result at once or defers it. Either way it returns the RefreshResult.
 */
package app.tracking

import app.environment.StartPageviewOperation
import app.state.RefreshResult
import java.util.Date

class StartPageviewAction(
	val api: TrackingController,
	val timestamp: Date
) : () -> Any? {
	override operator fun invoke(): RefreshResult {
		
		val container = api.stateStore()
		
		val instructions = StartPageviewOperation(
			container,
			timestamp,
			true,
			true
		)
		
		val result = container.dispatch(instructions)
		
		if (result.changes.needsImmediateApply()) {
			api.applyNow(result, timestamp, null)
			return result
		}
		
		api.applyLater(result, timestamp, null, null)
		return result
	}
}
