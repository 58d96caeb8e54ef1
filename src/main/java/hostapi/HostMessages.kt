package hostapi

/** A pigeon host API with one synchronous method taking a String (which plugin's can't be told from the tree). */
object HostMessages {
    interface Api {
        fun handle(arg: String?): Any?
    }

    /** The legacy map-reply host API, as camera2/impl/ChannelCallbackHandler kind 6 casts it. */
    typealias HostApi = messaging.HostMessages.HostApi

    typealias Message = messaging.HostMessages.MessageData

    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = app.mapsplugin.FirestoreErrorHandler.wrapError(error)
}

typealias ApiImpl = HostMessages.Api
