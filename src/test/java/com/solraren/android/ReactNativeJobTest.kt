/*
 * Sends an error through the React Native bridge during a recorded session, then finds the single
 * custom error in the uploaded batches. Its message and relative time pass through to their own
 * fields. Its source is "react-native". The remaining map entry, "component", becomes its only
 * custom attribute.
 */
package com.solraren.android

import com.solraren.android.api.bridge.reactnative.ReactNativeBridge
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReactNativeJobTest : SolrarenJobTest() {
    override fun projectConfig(serverUrl: String) = """{"project_id": 1, "norla_vo": {"endpoint": "$serverUrl"}}"""

    @Test
    fun aReactNativeErrorReachesTheRecordingAsACustomError() {
        Solraren.optIn(activity)
        start()
        ReactNativeBridge.sendError(mapOf("message" to "undefined is not a function", "component" to "Basket", "relativeTime" to 1200))
        controller.pause()

        val error = uploads().flatMap { SessionRecordingV1.Batch.parseFrom(it.body).eventsList }.single { it.hasCustomError() }.customError
        assertEquals("undefined is not a function", error.message)
        assertEquals("react-native", error.errorSource)
        assertEquals(1200L, error.relativeTime)
        // message and relativeTime are not repeated as attributes.
        assertEquals(mapOf("component" to "Basket"), error.customAttributesMap)
    }
}
