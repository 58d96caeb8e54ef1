package camera

/** google_maps_flutter_android's map controller and pigeon error names under this package, as app/bridge5 imports them. */
typealias CameraApiImpl = app.mapsplugin.CameraApiImpl

object FirestoreErrorHandler {
    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = app.mapsplugin.FirestoreErrorHandler.wrapError(error)
}
