package iq

/** google_maps_flutter_android's map controller and pigeon names under this package, as camerax/handlers imports them. */
typealias CameraApiImpl = app.mapsplugin.CameraApiImpl

object FirestoreErrorHandler {
    typealias PigeonCallbackApi = app.mapsplugin.FirestoreErrorHandler.PigeonCallbackApi

    typealias PigeonError = app.mapsplugin.FirestoreErrorHandler.PigeonError

    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = app.mapsplugin.FirestoreErrorHandler.wrapError(error)
}
