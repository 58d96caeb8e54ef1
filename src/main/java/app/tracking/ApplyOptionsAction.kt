/*
 * Queued action that clears pending and/or cached storage data according to two option flags.
 */
package app.tracking

import io.heap.core.Options

class ApplyOptionsAction(val options: Options, val api: TrackingController) : () -> Any? {

	override operator fun invoke(): Any? {
		if (options.d()) {
			api.storage().clearPendingData()
		}

		if (options.e()) {
			api.storage().clearCachedData()
		}
		return Unit
	}
}
