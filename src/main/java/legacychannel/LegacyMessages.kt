package legacychannel

/** The older pigeon host API with map replies (messaging.MessagingApi) under the names core/impl/PigeonDispatcher imports it by. */
object LegacyMessages {
    typealias LegacyApi = messaging.MessagingApi.Host

    typealias HttpGeneric = messaging.MessagingApi.Request

    @JvmStatic
    fun wrapError(exception: Throwable): Map<String, Any?> = messaging.MessagingApi.wrapError(exception)
}

typealias MapReply = messaging.ReplyResult
