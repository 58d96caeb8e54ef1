package messages

/** google_maps_flutter_android's map controller and pigeon names under this package, as camerax/handlers/PigeonMessageHandler imports them. */
typealias CameraApiImpl = app.mapsplugin.CameraApiImpl

object FirestoreErrorHandler {
    typealias PigeonCallbackApi = app.mapsplugin.FirestoreErrorHandler.PigeonCallbackApi

    /** A camera update (animateCamera's first argument). */
    typealias Command = app.mapsplugin.FirestoreErrorHandler.CameraUpdateMessage

    /** The host call's one object argument (a screen point [x, y]). */
    typealias Query = app.mapsplugin.FirestoreErrorHandler.PlatformObject

    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = app.mapsplugin.FirestoreErrorHandler.wrapError(error)
}
