/*
 * Tests the Heap SDK without the plugin. Event and user properties, identity, the failsafe and the
 * event-name limits are checked against the events HeapTestSupport keeps and what IngestServer
 * receives. Each test starts Heap with environment "7" and an upload interval of 3600, and data
 * reaches ingest through HeapTestSupport.flush. @Before resets Heap, so events from one test do
 * not leak into the next.
 */
package heap

import ingest.IngestServer
import io.heap.core.Heap
import io.heap.core.Options
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HeapEventTest {
    /**
     * JUnit builds one instance per test, so each test has its own server, which tearDown closes.
     */
    private val ingest = IngestServer.start()

    @Before
    fun setUp() = HeapTestSupport.reset()

    @After
    fun tearDown() = ingest.close()

    /**
     * last throws when no stored event has the name, so the lookup also asserts storage.
     */
    private fun lastCustom(name: String) = HeapTestSupport.stored().last { it.event.custom.name == name }

    @Test
    fun eventAndUserPropertiesIdentityAndIds() {
        HeapTestSupport.start("7", Options(baseUri = ingest.baseUri, uploadInterval = 3600.0))
        // Values become strings, so tier 2 reads back as "2". Event-wide properties sit on the
        // stored event's propertiesMap, while track's own properties sit under event.custom.
        Heap.addEventProperties(mapOf("plan" to "pro", "tier" to 2))
        Heap.track("one", mapOf("color" to "red"))
        val one = lastCustom("one")
        assertEquals(mapOf("plan" to "pro", "tier" to "2"), one.propertiesMap.mapValues { it.value.string })
        assertEquals("red", one.event.custom.propertiesMap.getValue("color").string)
        Heap.removeEventProperty("plan")
        Heap.track("two")
        assertEquals(setOf("tier"), lastCustom("two").propertiesMap.keys)
        Heap.clearEventProperties()
        Heap.track("three")
        assertTrue(lastCustom("three").propertiesMap.isEmpty())

        Heap.addUserProperties(mapOf("age" to 30))
        Heap.identify("jo@example.com")
        assertEquals("jo@example.com", Heap.getIdentity())
        val user = Heap.getUserId()
        // flush must succeed before ingest is read. identify is sent once, with the user id
        // current then, and the batch whose query u is that user carries the identity in i.
        assertTrue(HeapTestSupport.flush())
        assertEquals(mapOf("age" to "30"), ingest.userProperties.last().body.propertiesMap.mapValues { it.value.string })
        assertEquals("jo@example.com", ingest.identifies.single().body.identity)
        assertEquals(user, ingest.identifies.single().body.userId)
        assertEquals("jo@example.com", ingest.batches.last { it.query["u"] == user }.query["i"])

        // Resetting clears the identity and gives a new user id, and later events carry that new
        // user and the current session.
        Heap.resetIdentity()
        assertNull(Heap.getIdentity())
        assertNotEquals(user, Heap.getUserId())
        Heap.track("four")
        assertEquals(Heap.getUserId(), lastCustom("four").userId)
        assertEquals(Heap.getSessionId(), lastCustom("four").sessionInfo.id)
    }

    @Test
    fun identifyDoesNothingOnceTheFailsafeHasStoppedTheSdk() {
        HeapTestSupport.start("7", Options(baseUri = ingest.baseUri, uploadInterval = 3600.0))
        // Reporting an unexpected error is expected to stop the SDK, after which identify leaves
        // no identity.
        errors.ErrorReporter.report(IllegalStateException("unexpected"))
        Heap.identify("jo@example.com")
        assertNull(Heap.getIdentity())
    }

    @Test
    fun anEmptyOrOverlongEventNameIsDroppedAndLoggedToLogcat() {
        HeapTestSupport.start("7", Options(baseUri = ingest.baseUri, uploadInterval = 3600.0))
        // INFO level and a printer tagged Tracker make the drop messages readable from ShadowLog.
        Heap.setLogLevel(logging.LogLevel2.INFO)
        Heap.setLogChannel(logging.AndroidLogPrinter("Tracker"))
        // The limit counts UTF-16 code units: an empty name and a name of 1025 are dropped, while
        // exactly 1024 is kept.
        Heap.track("")
        Heap.track("x".repeat(1025))
        Heap.track("x".repeat(1024))
        assertEquals(setOf("x".repeat(1024)), HeapTestSupport.stored().filter { it.event.hasCustom() }.map { it.event.custom.name }.toSet())
        val logged = ShadowLog.getLogsForTag("Tracker").filter { it.type == android.util.Log.INFO }.map { it.msg }
        assertTrue(logged.contains("Event name is empty. Ignoring call to Heap.track."))
        assertTrue(logged.contains("Event name is too long, exceeds 1024 UTF-16 code units. Ignoring call to Heap.track."))
    }
}
