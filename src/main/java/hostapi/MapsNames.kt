package hostapi

/** google_maps_flutter_android's map controller and pigeon names under this package, as pigeon/handlers imports them. */
typealias CameraApiImpl = app.mapsplugin.CameraApiImpl

object FirestoreErrorHandler {
    typealias PigeonUpdateApi = app.mapsplugin.FirestoreErrorHandler.PigeonUpdateApi

    typealias PigeonResultApi = app.mapsplugin.FirestoreErrorHandler.PigeonResultApi

    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = app.mapsplugin.FirestoreErrorHandler.wrapError(error)
}
