/*
 * Queued action that, when invoked, flushes the given properties batch through the owner's async
 * pipeline.
 */
package app.tracking

import analytics.solraren.PropertiesBatch

class FlushAction2(
    private val owner: TrackingController,
    private val event: PropertiesBatch,
) : () -> Unit {
    override fun invoke() {
        owner.asyncPipeline.flush(event)
    }
}
