/*
 * Two tests of what startRecording prunes from stored data. An environment whose state is older
 * than the pruning window loses its messages and its saved and cached state, while the environment
 * being started keeps its own. A maximumDatabaseSize bound drops the oldest queued messages and
 * keeps the newest in their order.
 */
package heap

import ingest.IngestServer
import io.heap.core.Heap
import io.heap.core.Options
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HeapRetentionTest {
    private val ingest = IngestServer.start()
    /**
     * Every start in both tests uses these options; the second test copies them with a size bound.
     */
    private val options = Options(baseUri = ingest.baseUri, uploadInterval = 3600.0)

    @Before
    fun setUp() = HeapTestSupport.reset()

    @After
    fun tearDown() = ingest.close()

    @Test
    fun startingToRecordDropsTheEnvironmentsOlderThanThePruningWindow() {
        HeapTestSupport.start("42", options)
        Heap.track("recent")
        Heap.stopRecording()
        val controller = HeapTestSupport.controller
        // 200 days ago: past the default window of 6 months of 30 days.
        val old = Date(System.currentTimeMillis() - 200 * 86_400_000L)
        // Starting with the past date, and tracking with the same date, puts the "old" environment
        // 200 days back.
        controller.startRecording("old", options, old)
        Heap.track("ancient", null, old)
        assertTrue(HeapTestSupport.stored().any { it.envId == "old" && it.event.custom.name == "ancient" })
        Heap.stopRecording()

        // Starting again with today's date is what drops "old": its messages, its saved state and
        // its cached state are all gone.
        controller.startRecording("42", options, Date())
        val stored = HeapTestSupport.stored()
        assertFalse(stored.any { it.envId == "old" })
        assertTrue(stored.any { it.envId == "42" && it.event.custom.name == "recent" })
        assertNull(controller.stateManager.stateStore.load("old"))
        assertFalse(controller.stateManager.cachedStates.containsKey("old"))
        assertEquals("42", Heap.getEnvironmentId())
    }

    @Test
    fun startingToRecordWithASizeBoundDropsTheOldestQueuedMessages() {
        HeapTestSupport.start("42", options)
        val padding = "x".repeat(2_000)
        // 120 events with 2,000 padding characters each hold at least 240,000 characters, well
        // over the 100,000 bound set below.
        repeat(120) { Heap.track("event $it", mapOf("padding" to padding)) }
        Heap.stopRecording()
        val before = HeapTestSupport.stored().filter { it.event.hasCustom() }
        assertEquals(120, before.size)

        HeapTestSupport.controller.startRecording("42", options.copy(maximumDatabaseSize = 100_000), Date())
        val after = HeapTestSupport.stored().filter { it.event.hasCustom() }
        assertTrue(after.size in 1 until 120)
        assertEquals("event 119", after.last().event.custom.name)
        // The survivors are exactly the newest after.size messages, in their stored order.
        assertEquals(before.takeLast(after.size), after)
    }
}
