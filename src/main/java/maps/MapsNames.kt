package maps

/** google_maps_flutter_android's map controller and pigeon names under this package, as camera2/impl/ChannelCallbackHandler imports them. */
typealias MapController = app.mapsplugin.CameraApiImpl

object FirestoreErrorHandler {
    typealias PigeonCallbackApi = app.mapsplugin.FirestoreErrorHandler.PigeonCallbackApi

    typealias ApiError = app.mapsplugin.FirestoreErrorHandler.ApiError

    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = app.mapsplugin.FirestoreErrorHandler.wrapError(error)
}
