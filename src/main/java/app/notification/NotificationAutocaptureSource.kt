/*
 * Captures notification interactions for Heap as a recording source. The shared State object holds
 * the capture options, which OptionsSetter writes, and the list of dated interactions queued
 * before recording starts. onStartRecording drains that queue. When options are set, it keeps only
 * recent-enough entries, strips the title and body the options forbid, and tracks each entry with
 * the start time. The other lifecycle callbacks do nothing, and the pageview hooks return null.
 * Options must be set before onStartRecording, or the queued interactions are dropped.
 */
package app.notification

import android.os.Build
import app.activity.ActivityInfo
import app.interaction.NotificationInteraction
import app.logging.HeapLogger
import app.pageview.Pageview
import app.pageview.SourceInfo
import app.time.DateMath
import com.braintreepayments.api.s9_2
import io.heap.core.Heap
import io.heap.core.Options
import io.heap.core.api.plugin.contract.Source
import java.util.Date

/**
 * Input source for notification autocapture data.
 */
object NotificationAutocaptureSource : Source {
    val stateStore = s9_2(3)
    /**
     * Describes this source: its library value is the source name, and the whole object is
     * attached to every interaction tracked in onStartRecording.
     */
    val sdkInfo = SourceInfo(
        "notification_autocapture",
        "0.8.10",
        "UserNotifications ${Build.VERSION.RELEASE}",
        emptyMap()
    )

    /**
     * The state of the notification autocapture source: the capture options and the
     * notifications collected before recording starts.
     */
    object State {

        // Stays null until set; while null, onStartRecording discards the queue without tracking
        // anything.
        var options: NotificationOptions? = null
        // Each entry pairs the date used by the start-time filter with the interaction to track.
        val notifications = ArrayList<Pair<Date, NotificationInteraction>>()
    }

    override val name: String
        get() = sdkInfo.library

    override suspend fun onStartRecording(options: Options) {
        HeapLogger.logMessage(4, null, sdkInfo.library, "Received onStartRecording message.")
        // Taken once, so the filter threshold and every tracked event date use the same instant.
        val now = Date()
        @Suppress("UNCHECKED_CAST")
        val notifications = stateStore.d(StateInvoker { state ->
            val initialNotifications = state.notifications.toList()
            // The queue is cleared before the options are checked, so entries are dropped even
            // when nothing is captured, and a later start never replays them.
            state.notifications.clear()

            if (state.options != null) {
                HeapLogger.log(4, null, sdkInfo.library, "Filtering old notifications from the list of ${initialNotifications.size} initial notification(s).")
                // Keeps only entries dated at or after DateMath.adjust(now, 1L).
                initialNotifications
                    .filter { it.first >= DateMath.adjust(now, 1L) }
                    // Each stored interaction is captured with the title and body the options allow.
                    .map<Pair<Date, NotificationInteraction>, NotificationInteraction> { it.second.copy(title = it.second.title.takeIf { state.options!!.captureTitleText }, body = it.second.body.takeIf { state.options!!.captureBodyText }) }
            } else emptyList()
        }) as List<NotificationInteraction>
        HeapLogger.log(4, null, sdkInfo.library, "Capturing ${notifications.size} initial notification(s).")
        for (interaction in notifications) {
            // Each interaction is tracked with now as its date, not the date stored with it in the
            // queue.
            Heap.trackNotificationInteraction(interaction, now, sdkInfo)
        }
    }

    override suspend fun onStopRecording() {
        HeapLogger.logMessage(4, null, sdkInfo.library, "Received onStopRecording message.")
        stateStore.d(StateInvoker<Unit> { })
    }

    override suspend fun onSessionStart(sessionId: String, eventDate: Date, isFirst: Boolean) {
        // no-op
    }

    override suspend fun onApplicationForegrounded(date: Date) {
        // no-op
    }

    override suspend fun onApplicationBackgrounded(date: Date) {
        // no-op
    }

    override suspend fun onActivityForegrounded(activity: ActivityInfo, eventDate: Date) {
        // no-op
    }

    /**
     * Returns null, so this source never supplies or reissues a pageview.
     */
    override suspend fun reissuePageview(
        pageview: Pageview,
        sessionId: String,
        eventDate: Date
    ): Pageview? {
        // no-op
        return null
    }

    override suspend fun activePageview(sessionId: String, eventDate: Date): Pageview? {
        // no-op
        return null
    }
}
