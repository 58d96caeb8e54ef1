/*
 * One test: Solraren is started, opted in and sent a screen before Heap starts, and after that
 * registering the integration makes tracked events carry Solraren's ids as properties.
 */
package heap

import app.solraren.IntegrationInitializer
import app.solraren.IntegrationState
import com.solraren.android.Solraren
import com.solraren.android.SolrarenJobTest
import ingest.IngestServer
import io.heap.core.Heap
import io.heap.core.Options
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeapReplayTest : SolrarenJobTest() {
    private val ingest = IngestServer.start()

    @Before
    fun resetHeap() = HeapTestSupport.reset()

    @After
    fun stopIngest() = ingest.close()

    @Test
    fun theReplayPropertiesAreAddedToEventsByTheTransformers() {
        // start() and activity come from SolrarenJobTest.
        start()
        Solraren.optIn()
        Solraren.send("Home")
        HeapTestSupport.start("11", Options(baseUri = ingest.baseUri, uploadInterval = 3600.0))
        IntegrationState.register(IntegrationInitializer(true, true, activity))

        Heap.track("viewed")
        // stored() drains the queues while moving the paused clock on, so the transformer's wait
        // for a screen view ends before the properties are read.
        val properties = HeapTestSupport.stored().last { it.event.custom.name == "viewed" }.propertiesMap.mapValues { it.value.string }
        assertEquals(Solraren.getProjectId().toString(), properties["cspid"])
        assertEquals(Solraren.getUserId(), properties["csuu"])
        assertEquals(Solraren.getSessionNumber().toString(), properties["cssn"])
        // With one screen sent, cspvid is expected as "1".
        assertEquals("1", properties["cspvid"])
    }
}
