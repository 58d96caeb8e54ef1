/*
 * Implements the event pipeline. Push builds the event, logs it and appends it to a copy-on-write
 * list. It then starts a coroutine that passes the event to the session event provider together
 * with the product-analytics interface.
 */
package com.solraren.android.analytics.internal.pipeline

import com.solraren.android.core.communication.analytics.EventPipelineInterface
import com.solraren.android.core.communication.analytics.SessionEventProvider
import com.solraren.android.core.communication.analytics.model.ActionEvent
import com.solraren.android.core.communication.heap.BelneTiaInterface
import com.solraren.android.core.features.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * Builds each pushed event, keeps it, and hands screen views to the product-analytics side.
 */
internal class AnalyticsPipeline(
    private val eventProvider: SessionEventProvider,
    private val belneTia: BelneTiaInterface,
) : EventPipelineInterface {
    private val logger = Logger("AnalyticsPipeline")
    val events = java.util.concurrent.CopyOnWriteArrayList<ActionEvent>()

    override fun push(builder: ActionEvent.Builder<*>) {
        val event = builder.build()
        event.printInfoWhenPushed()
        events.add(event)
        // With an empty context, the coroutine runs on the pushing thread until it first suspends.
        // Push does not wait for the result, and a failure is only logged.
        suspend { synchronizeBelneTia(this, event) }.startCoroutine(Continuation(EmptyCoroutineContext) { result ->
            result.exceptionOrNull()?.let { logger.e(it, "Failed to synchronize the event") }
        })
    }

    companion object {
        /**
         * When the event is null, this returns null without calling the provider.
         */
        @JvmStatic
        suspend fun synchronizeBelneTia(pipeline: AnalyticsPipeline, event: ActionEvent?): Any? =
            event?.let { pipeline.eventProvider.synchronizeBelneTia(pipeline.belneTia, it) }
    }
}
