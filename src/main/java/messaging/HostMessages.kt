package messaging

/** A legacy host API answering {"result"} or {"error"} maps: one method taking a message (core/impl/t_2 kind 3). */
object HostMessages {
    interface HostApi {
        fun handle(data: MessageData)

        /** The same call under the name camera2/impl/ChannelCallbackHandler kind 6 makes it. */
        fun send(data: MessageData) = handle(data)
    }

    class MessageData

    @JvmStatic fun wrapError(error: Throwable): Map<String, Any?> = results.ResultHelper.errorValue(error)
}
