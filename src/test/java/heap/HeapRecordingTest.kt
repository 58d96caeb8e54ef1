/*
 * Walks one run through sessions, the app's lifecycle and stopping. A track dated four minutes
 * ahead keeps the session and pushes its end out, and a track just past that end starts a second
 * session. The activity's lifecycle then drives the foreground state, and after stopRecording no
 * environment id is reported and tracking stores nothing.
 */
package heap

import com.toolstation.mobile_app.MainActivity
import ingest.IngestServer
import io.heap.core.Heap
import io.heap.core.Options
import lifecycle.ActivityState
import app.registry.ListenerRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HeapRecordingTest {
    private val ingest = IngestServer.start()

    @Before
    fun setUp() { HeapTestSupport.reset(); org.robolectric.shadows.ShadowLog.stream = System.out }

    @After
    fun tearDown() = ingest.close()

    /**
     * Reads the session id straight from the controller's current state, so it can be checked
     * against Heap.getSessionId.
     */
    private fun sessionId() = HeapTestSupport.controller.stateManager.current.environment.sessionInfo.id

    @Test
    fun recordingSessionsAndTheAppsLifecycle() {
        HeapTestSupport.start("42", Options(baseUri = ingest.baseUri, uploadInterval = 3600.0))
        assertEquals("42", Heap.getEnvironmentId())
        val first = sessionId()
        assertEquals(first, Heap.getSessionId())

        val start = System.currentTimeMillis()
        Heap.track("later", null, Date(start + 4 * 60_000))
        assertEquals(first, sessionId())
        val extendedTo = HeapTestSupport.controller.stateManager.current.environment.extendedTime
        // The extension lands 4 + 5 = 9 minutes after start, five minutes past the dated event,
        // with a second of slack.
        assertTrue(extendedTo - (start + 9 * 60_000) in 0..1_000)
        // One millisecond past the extended time the session has ended, so this event opens a new
        // one and a second session start is stored.
        Heap.track("after the timeout", null, Date(extendedTo + 1))
        val second = sessionId()
        assertNotEquals(first, second)
        assertEquals(2, HeapTestSupport.stored().count { it.hasSessionStart() })

        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume()

        assertTrue(ListenerRegistry.isForeground())
        assertEquals(MainActivity::class.java.name, ActivityState.currentActivity?.name)
        activity.pause().stop()
        assertFalse(ListenerRegistry.isForeground())
        assertFalse(HeapTestSupport.controller.stateManager.isForeground)
        // resumeRecording while the app is in the background leaves the state manager started.
        HeapTestSupport.controller.resumeRecording(Date())
        assertTrue(HeapTestSupport.controller.stateManager.isStarted)

        Heap.stopRecording()
        assertNull(Heap.getEnvironmentId())
        val storedBefore = HeapTestSupport.stored().size
        Heap.track("while stopped")
        assertEquals(storedBefore, HeapTestSupport.stored().size)
    }
}
