package platform

/** A pigeon host API with one synchronous method without arguments (which plugin's can't be told from the tree). */
object PlatformMessages {
    interface PlatformApi {
        fun query(): Any?
    }

    /** Datadog's log line when the NTP clock sync fails (imagecapture/TaskRunnable kind 4). */
    @JvmField val syncErrorMessage: () -> String = { "The NTP clock sync could not be started" }

    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = app.mapsplugin.FirestoreErrorHandler.wrapError(error)
}

typealias PlatformApiImpl = PlatformMessages.PlatformApi
