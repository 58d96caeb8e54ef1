/*
 * Holds one interaction's mutable fields around a protobuf message builder and commits it to the
 * data store at most once. commit() runs under the object's monitor and checks the committed flag
 * and three pending flags. It then marks itself committed and queues an InteractionCommitAction on
 * persistenceExecutor from inside a task on sourceCallbacksExecutor.
 */
package app.tracking2

import io.heap.core.common.proto.*
import app.common.Executor2
import app.resources.ResourceLookup
import app.resources.ResourceLookupService
import app.storage.DataStore
import analytics.solraren.PropertiesBatch
import io.heap.core.common.proto.TrackProtos
import logging.Logger2
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

// A representation of an interaction event being constructed.
class InteractionEvent(
    val messageBuilder: TrackProtos.Message.Builder,
    val dataStore: DataStore,
    val sourceCallbacksExecutor: Executor2,
    val persistenceExecutor: Executor2,
    val transformableEvent: PropertiesBatch,
    resourceLookupServiceProvider: ResourceLookupService.Provider
) {
    val resourceLookupServiceProvider: ResourceLookup = resourceLookupServiceProvider

    var interactionName: String? = null
    var interactionKind: InteractionKind? = null
    var label: String? = null
    var route: String? = null
    var properties: LinkedHashMap<*, *>? = null
    var trail: List<NodeInfo>? = null
    var ancestors: List<NodeInfo>? = null

    val committed = AtomicBoolean(false)
    /**
     * These three flags start true, and commit() refuses to write while any of them is still true,
     * so all three must be set false first.
     */
    val hasResolvedNodes = AtomicBoolean(true)
    val hasTiming = AtomicBoolean(true)
    val hasPayload = AtomicBoolean(true)

    @Synchronized
    fun commit() {
        if (committed.get()) {
            Logger2.warn(
                6,
                null,
                "Interaction event message has already been committed to the event data store.",
                null,
            )
            return
        }

        if (hasResolvedNodes.get() || hasTiming.get() || hasPayload.get()) {
            Logger2.warn(
                6,
                null,
                "Interaction event message is incomplete and will not be committed to the event data store.",
                null,
            )
            return
        }

        // Set before scheduling, so a second call sees it even if the write has not run yet.
        committed.set(true)

        // Storage happens only after both executors run their tasks, so the log lines below can
        // appear before the event is stored.
        sourceCallbacksExecutor.execute {
            persistenceExecutor.execute(InteractionCommitAction(this))
        }

        Logger2.info(
            6,
            null,
            "Tracked ${interactionKind?.name ?: interactionName} " +
                    "interaction from ${messageBuilder.m()?.getName()}",
            null,
        )
        Logger2.trace { "Committed interaction event message:\n ${messageBuilder.build()}" }
    }
}
