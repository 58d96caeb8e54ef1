/*
 * One test that starts tracking, seeds the notification autocapture state with an old and a fresh
 * notification, starts capture, and checks which stored events come out and what they hold.
 */
package heap

import androidx.appcompat.widget.PushNotifications
import app.interaction.NotificationInteraction
import app.notification.NotificationAutocaptureSource
import app.notification.StateInvoker
import ingest.IngestServer
import io.heap.core.Options
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HeapIntegrationTest {
    private val ingest = IngestServer.start()

    @Before
    fun setUp() = HeapTestSupport.reset()

    @After
    fun tearDown() = ingest.close()

    @Test
    fun notificationAutocaptureTracksTheCollectedNotificationsAsItsOptionsAllow() {
        HeapTestSupport.start("3", Options(baseUri = ingest.baseUri, uploadInterval = 3600.0))
        // The state store's d call runs the StateInvoker on the state; the first notification is
        // dated 2 × 3,600,000 ms, two hours, back.
        NotificationAutocaptureSource.stateStore.d(
            StateInvoker {
                it.notifications.add(Date(System.currentTimeMillis() - 2 * 3_600_000L) to NotificationInteraction("offers", "Old", null))
                it.notifications.add(Date() to NotificationInteraction("orders", "Shipped", "Your order is on its way"))
            },
        )
        PushNotifications.startCapturingPushNotifications(true, false)

        // Only the fresh notification becomes an event, and its properties hold channel_id and
        // title but not the body text it was given.
        val events = HeapTestSupport.stored().filter { it.event.custom.name == "notification_interaction" }
        assertEquals(1, events.size)
        assertEquals(mapOf("channel_id" to "orders", "title" to "Shipped"), events.single().event.custom.propertiesMap.mapValues { it.value.string })
        assertEquals("notification_autocapture", events.single().sourceLibrary.name)
    }
}
