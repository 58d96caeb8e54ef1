/*
 * Identify with options: it dispatches the operation and then applies or defers the result. Unlike
 * the plain identify action, it always returns the dispatch result.
 */
package app.tracking

import app.environment.IdentifyWithOptionsOperation
import io.heap.core.Options
import java.util.Date

class IdentifyWithOptionsAction(
	val api: TrackingController,
	val identifier: String,
	val options: Options,
	val timestamp: Date
) : () -> Any? {
	override operator fun invoke(): Any? {
		val container = api.stateStore()
		
		val instructions = IdentifyWithOptionsOperation(container, identifier, options, timestamp)
		val result = container.dispatch(instructions)
		val changes = result.changes
		// When this identify also started recording, an action that clears stored data according
		// to the option flags is queued before the result is applied.
		if (changes.startedRecording) {
			val dispatcher1 = api.callbackQueue
			dispatcher1.enqueue(ApplyOptionsAction(options, api))
		}
		
		if (changes.needsImmediateApply()) {
			api.applyNow(result, timestamp, null)
			return result
		}
		
		api.applyLater(result, timestamp, null, null)
		
		return result
	}
}
