package app.notification

/**
 * Notification options for capturing notification interactions.
 * @param captureTitleText Whether to capture the title text of the notification.
 * @param captureBodyText Whether to capture the body text of the notification.
 */
data class NotificationOptions(
    val captureTitleText: Boolean,
    val captureBodyText: Boolean
)
