/*
 * Pipeline step that fills in replay properties on a batch that has none yet, after waiting
 * briefly for the replay screenview. A batch that already has properties is only logged. When the
 * holder has a source, the calling thread blocks on the source's condition variable for up to 3.5
 * seconds, then the properties are applied; with no source, nothing is done.
 */
package app.norlavo.transform

import android.os.ConditionVariable
import app.solraren.SolrarenSource
import analytics.solraren.PropertiesBatch
import logging.Logger2
import pipeline.Transformer

class AsyncReplayPropertiesTransformer(
    private val replayHolder: SolrarenSource.SourceHolder
) : Transformer("async_session_replay_properties_transformer", true) {

    override fun transform(event: PropertiesBatch) {
        if (event.properties != null) {
            Logger2.log(
                6,
                null,
                "AsyncNorlaVoPropertiesTransformer early exit: ${event.hashCode()}.",
                null
            )
        } else {
            replayHolder.source?.apply {
                Logger2.log(
                    6,
                    null,
                    "Blocking condition variable (source = waitForSolrarenScreenview).",
                    null
                )
                // Waits at most 3.5 seconds for the screenview to be sent.
                (gate.a as ConditionVariable).block(3500L)
                // This point is reached either when the variable opens or when the wait runs out.
                // The result of block is not checked, so both cases go on to apply the properties.
                Logger2.log(
                    6,
                    null,
                    "Condition variable blocking complete (source = waitForSolrarenScreenview).",
                    null
                )
                Logger2.log(
                    6,
                    null,
                    "AsyncNorlaVoPropertiesTransformer setting CS props: ${event.hashCode()}",
                    null
                )
                // This runs inside apply, so it is the holder's source that applies the properties
                // to event.
                applySolrarenProperties(event)
            }
        }
    }
}
