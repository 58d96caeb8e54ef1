package androidx.appcompat.widget

import app.notification.NotificationAutocaptureSource
import app.notification.OptionsSetter
import app.notification.StateInvoker
import io.heap.core.Heap

/**
 * Push notification autocapture: sets what the notification source captures and registers it with
 * the SDK.
 */
object PushNotifications {
    @JvmStatic
    fun startCapturingPushNotifications(captureTitleText: Boolean, captureBodyText: Boolean) {
        NotificationAutocaptureSource.stateStore.d(StateInvoker { OptionsSetter(captureTitleText, captureBodyText).invoke(it) })
        Heap.addSource(NotificationAutocaptureSource)
    }
}
