/*
 * Checks that a request handler set through InternalSolraren carries the SDK's configuration
 * fetch. The handler records each GET endpoint and answers with a config for project 42. start()
 * must then report that id, which shows the handler's answer was used. Posts through the handler
 * get a 500.
 */
package com.solraren.android

import com.solraren.android.core.features.http.HttpConnection
import com.solraren.android.core.features.http.HttpRequestHandler
import com.solraren.android.core.features.http.HttpResponse
import com.solraren.android.core.features.http.RequestOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpHandlerJobTest : SolrarenJobTest() {

    /**
     * Clears the handler after each test, so later tests in the same process do not send their
     * requests through it.
     */
    @After
    fun dropHandler() = HttpConnection.setRequestHandler(null)

    @Test
    fun theSdksRequestsGoThroughTheHandlerTheAppSet() {
        val asked = mutableListOf<String>()
        InternalSolraren.setHttpRequestHandler(object : HttpRequestHandler {
            override fun handleGet(options: RequestOptions): HttpResponse {
                asked += options.endpoint
                return HttpResponse(200, """{"project_id": 42}""".toByteArray())
            }

            override fun handlePost(options: RequestOptions, data: ByteArray) = HttpResponse(500)
        })
        start()

        // Exactly one GET was made, for project 1's config path on the test server.
        assertEquals(listOf("${server.url()}/v1/projects/1/config"), asked)
        assertEquals(42, Solraren.getProjectId())
    }
}
