package api

/** google_maps_flutter_android's map controller and pigeon names under this package, as futures/c_2 imports them. */
typealias CameraApiImpl = app.mapsplugin.CameraApiImpl

object FirestoreErrorHandler {
    /** MapsInspectorApi, whose getters read the map's settings. */
    typealias PigeonApiCameraApi = app.mapsplugin.FirestoreErrorHandler.HostApi

    typealias PigeonApiStatusApi = app.mapsplugin.FirestoreErrorHandler.HostApi

    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = app.mapsplugin.FirestoreErrorHandler.wrapError(error)
}
