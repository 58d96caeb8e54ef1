/*
 * Pipeline step that applies replay properties right away when the replay source is idle. If the
 * source's triplet has changed, a pageview is pending or a screenview send is pending, it logs all
 * three flags and calls d on the source's gate instead. With no source, it does nothing.
 */
package app.norlavo.transform

import app.solraren.SolrarenSource
import analytics.solraren.PropertiesBatch
import logging.Logger2
import pipeline.Transformer

class SyncReplayPropertiesTransformer(
    private val replayHolder: SolrarenSource.SourceHolder
) : Transformer("sync_session_replay_properties_transformer", false) {

    override fun transform(event: PropertiesBatch) {
        replayHolder.source?.let {
            if (
                it.hasTripletChanged() ||
                it.hasPendingPageview ||
                it.screenViewPending
            ) {
                Logger2.log(
                    6,
                    null,
                    "SyncNorlaVoPropertiesTransformer early exit: " +
                        "hash = ${event.hashCode()}. " +
                        "tripletHasChanged = ${it.hasTripletChanged()}. " +
                        "isHeapPageviewTrackInProgress. ${it.hasPendingPageview}. " +
                        "isSolrarenScreenviewSendInProgress ${it.screenViewPending}.",
                    null
                )
                // On this path the batch is left without properties.
                it.gate.d("notifyNorlaVoPropertiesUpdate")
            } else {
                Logger2.log(
                    6,
                    null,
                    "SyncNorlaVoPropertiesTransformer setting CS props: ${event.hashCode()}",
                    null
                )
                // All three checks were false, so the properties go on the batch synchronously.
                it.applySolrarenProperties(event)
            }
        }
    }
}
