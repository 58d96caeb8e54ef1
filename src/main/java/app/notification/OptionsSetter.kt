package app.notification

/**
 * State action that sets the notification autocapture options.
 * @param captureTitleText Whether to capture the title text of the notification.
 * @param captureBodyText Whether to capture the body text of the notification.
 */
class OptionsSetter(
    private val captureTitleText: Boolean,
    private val captureBodyText: Boolean
) : (NotificationAutocaptureSource.State) -> Unit {
    /**
     * Replaces any earlier options. Once set, onStartRecording captures the notifications
     * collected before it.
     */
    override operator fun invoke(state: NotificationAutocaptureSource.State) {
        state.options = NotificationOptions(captureTitleText, captureBodyText)
    }
}
