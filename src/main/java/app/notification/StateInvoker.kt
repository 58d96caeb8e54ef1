package app.notification

/**
 * Invokes an operation on the notification state.
 */
class StateInvoker<T>(private val block: (NotificationAutocaptureSource.State) -> T) : () -> T {
    /**
     * Always runs the block on the single shared State, so every invoker sees the same options and
     * list.
     */
    override operator fun invoke(): T = block(NotificationAutocaptureSource.State)
}
