/*
 * Turns a captured view tree and timestamp into replay events through a private NorlaVoProcessor,
 * and releases that processor's cached view tree on request. When the bridge reports NorlaVo
 * enabled, only screen insertion events are returned, and if an initial insertion was armed
 * beforehand, the bridge is asked on the main handler to send one. Otherwise every processor event
 * is returned.
 */
package com.solraren.android.internal.features.norlavo.processing.eventsproviders

import android.os.Handler
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.internal.features.initialize.NorlaVoBridge
import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.android.internal.features.norlavo.processing.NorlaVoProcessor
import com.solraren.android.internal.features.norlavo.processing.events.ScreenInsertionEvent
import com.solraren.android.internal.features.norlavo.processing.eventsproviders.contract.EventsProviderClearable
import com.solraren.android.internal.features.norlavo.processing.eventsproviders.contract.EventsProviderCollector

internal class NorlaVoEventsProvider(
    private val norlaVoBridgeInterface: NorlaVoBridge,
    private val mainHandler: Handler,
) : EventsProviderCollector, EventsProviderClearable {

    private val processor = NorlaVoProcessor()

    override fun collectEvents(
        viewLight: ViewLight,
        timestamp: Long,
    ): List<NorlaVoEvent> {
        // The enabled path keeps only ScreenInsertionEvent items: one insertion plus two other
        // events gives a one-element list.
        if (norlaVoBridgeInterface.bridgeInterface.isNorlaVoEnabled) {
            // Read before processing, since processing may reset the flag.
            val enabledInitialInsertion = processor.initialInsertionEnabled
            return processor
                .collectEvents(viewLight, timestamp)
                .filterIsInstance<ScreenInsertionEvent>()
                .also {
                    if (enabledInitialInsertion) {
                        scheduleInitialInsertion()
                    }
                }
        }
        // The disabled path returns the processor's output unfiltered and never schedules an
        // initial insertion.
        return processor.collectEvents(viewLight, timestamp)
    }

    override fun enableInitialInsertion() {
        processor.initialInsertionEnabled = true
    }

    fun scheduleInitialInsertion() {
        // The bridge call runs on the handler's thread, not inline in the caller.
        mainHandler.post {
            norlaVoBridgeInterface.bridgeInterface.notifyShouldSendInitialInsertion()
        }
    }

    override fun clear() {
        synchronized(processor) {
            processor.cachedViewLight?.let { ViewLight.recycleRecursive(it) }
            // Setting the cache to null after recycling, under the processor lock, means a second
            // clear finds nothing and never recycles the same tree twice.
            processor.cachedViewLight = null
        }
    }

    override fun clearProcessorCache() {
        synchronized(processor) {
            processor.cachedViewLight?.let { ViewLight.recycleRecursive(it) }
            processor.cachedViewLight = null
        }
    }
}
