/*
 * Maps an event-action code to a new builder of the matching event type and stamps it with the
 * device's current connection type and orientation. The companion function only forwards to the
 * same factory method.
 */
package com.solraren.android.analytics.internal.model

import com.solraren.android.analytics.internal.model.data.BackCallback
import com.solraren.android.analytics.internal.model.data.HeapSessionStartEvent
import com.solraren.android.core.communication.analytics.model.ActionEvent
import com.solraren.android.core.system.DeviceInfo

/**
 * Makes the builder of an event action, stamped with the device's connection and orientation.
 */
internal class EventsBuildersFactory(private val deviceInfo: DeviceInfo) {

    fun create(@ActionEvent.EventAction eventAction: Int): ActionEvent.Builder<*>? {
        // Only screen views and product-analytics session starts get a builder here; any other
        // code returns null before the device is read.
        val builder: ActionEvent.Builder<*> = when (eventAction) {
            ActionEvent.SCREEN_VIEW -> BackCallback.Builder()
            ActionEvent.HEAP_SESSION_START -> HeapSessionStartEvent.Builder()
            else -> return null
        }
        builder.setConnectionType(deviceInfo.getActiveConnectionType())
        builder.setOrientation(deviceInfo.orientation)
        return builder
    }

    companion object {
        fun createEventBuilder(factory: EventsBuildersFactory, @ActionEvent.EventAction eventAction: Int) =
            factory.create(eventAction)
    }
}
