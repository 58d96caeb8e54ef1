/*
 * Exercises the store-then-upload path against the local ingest server. A tracked event stays in
 * the pending store until flush uploads it, and the upload empties the store. When the server is
 * unavailable flush reports false and the event stays stored, and the next flush sends it after
 * the earlier one.
 */
package heap

import ingest.IngestServer
import io.heap.core.Heap
import io.heap.core.Options
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HeapUploadTest {
    private val ingest = IngestServer.start()

    @Before
    fun setUp() = HeapTestSupport.reset()

    @After
    fun tearDown() = ingest.close()

    @Test
    fun aTrackedEventIsStoredUntilUploadedAndReachesTheIngestServerDecoded() {
        HeapTestSupport.start("1234", Options(baseUri = ingest.baseUri, uploadInterval = 3600.0))
        Heap.track("checkout", mapOf("sku" to "A-1", "quantity" to 2))

        val stored = HeapTestSupport.stored().single { it.event.hasCustom() }
        assertEquals("checkout", stored.event.custom.name)
        assertTrue(HeapTestSupport.flush())

        val received = ingest.messages.single { it.event.hasCustom() }
        // Property values arrive as strings, so quantity 2 reads back as "2".
        assertEquals(mapOf("sku" to "A-1", "quantity" to "2"), received.event.custom.propertiesMap.mapValues { it.value.string })
        assertEquals("1234", received.envId)
        assertEquals(Heap.getUserId(), received.userId)
        assertEquals(Heap.getSessionId(), received.sessionInfo.id)
        // The last batch's query holds the library name, the environment, the user and paeid, as
        // the server recorded them.
        assertEquals(mapOf("b" to "android_core", "a" to "1234", "u" to Heap.getUserId(), "paeid" to "1234"), ingest.batches.last().query)
        assertTrue(HeapTestSupport.stored().isEmpty())

        // While unavailable is set the server fails uploads, so flush returns false.
        ingest.unavailable = true
        Heap.track("second")
        assertFalse(HeapTestSupport.flush())
        assertEquals("second", HeapTestSupport.stored().single { it.event.hasCustom() }.event.custom.name)
        ingest.unavailable = false
        assertTrue(HeapTestSupport.flush())
        assertEquals(listOf("checkout", "second"), ingest.messages.filter { it.event.hasCustom() }.map { it.event.custom.name })
        assertTrue(HeapTestSupport.stored().isEmpty())
    }
}
