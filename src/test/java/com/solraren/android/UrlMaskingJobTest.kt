/*
 * Checks URL masking end to end: patterns set through ErrorAnalysis change what UrlMasker.mask
 * returns, and a failed network metric then reaches the session-replay upload with its URL masked.
 * A pattern list that holds an invalid entry is refused as a whole and logged, and the earlier
 * list stays in force. That is why /basket/7 stays unmasked while the earlier /users/:id/orders
 * pattern still applies.
 */
package com.solraren.android

import com.solraren.android.error.analysis.ErrorAnalysis
import com.solraren.android.error.analysis.apierror.UrlMasker
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UrlMaskingJobTest : SolrarenJobTest() {
    /**
     * Points the replay endpoint at the test server, so uploads() later sees the batches.
     */
    override fun projectConfig(serverUrl: String) = """{"project_id": 1, "norla_vo": {"endpoint": "$serverUrl"}}"""

    @Test
    fun validPatternsAreKeptAndInvalidOnesRefused() {
        Solraren.optIn(activity)
        start()
        // Here :id matches one path segment and the query string is kept, so
        // /users/42/orders?page=2 becomes /users/:masked/orders?page=2.
        ErrorAnalysis.setUrlMaskingPatterns(listOf("/users/:id/orders"))
        assertEquals("https://shop.test/users/:masked/orders?page=2", UrlMasker.mask("https://shop.test/users/42/orders?page=2"))

        ErrorAnalysis.setUrlMaskingPatterns(listOf("/basket/:id", "/users/(:id"))
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("Error setting URL masking patterns! Pattern is invalid: /users/(:id") })
        assertEquals("https://shop.test/basket/7", UrlMasker.mask("https://shop.test/basket/7"))
        assertEquals("https://shop.test/users/:masked/orders", UrlMasker.mask("https://shop.test/users/42/orders"))

        // A failed request reaches session replay with its URL masked.
        ErrorAnalysis.getInstance().newNetworkMetric("https://shop.test/users/42/orders", "GET").apply {
            start()
            setStatusCode(503)
            stop()
        }
        // The uploads are read only after the activity pauses, so the batch that holds the metric
        // is expected to have been sent by then.
        controller.pause()
        val metric = uploads().flatMap { SessionRecordingV1.Batch.parseFrom(it.body).eventsList }
            .single { it.hasNetworkRequestMetric() }.networkRequestMetric
        assertEquals("https://shop.test/users/:masked/orders" to 503, metric.url to metric.statusCode)
    }
}
