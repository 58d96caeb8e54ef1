package playservices

/** google_maps_flutter_android's map controller and pigeon names under this package, as core/impl/PigeonDispatcher imports them. */
typealias CameraApiImpl = app.mapsplugin.CameraApiImpl

object PigeonMessages {
    /** MapsApi, whose three-list update the controller applies. */
    typealias PigeonCallbackApi = app.mapsplugin.FirestoreErrorHandler.PigeonCallbackApi

    /** MapsInspectorApi, whose getters read the map's settings. */
    typealias AvailabilityApi = app.mapsplugin.FirestoreErrorHandler.HostApi

    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = app.mapsplugin.FirestoreErrorHandler.wrapError(error)
}
