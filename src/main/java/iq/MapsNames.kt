package iq

/** google_maps_flutter_android's map controller and pigeon names under this package, as camerax/handlers imports them. */
typealias CameraApiImpl = app.mapsplugin.CameraApiImpl

object FirestoreErrorHandler {
    typealias PigeonCallbackApi = app.mapsplugin.FirestoreErrorHandler.PigeonCallbackApi

    typealias PigeonError = app.mapsplugin.FirestoreErrorHandler.PigeonError

    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = app.mapsplugin.FirestoreErrorHandler.wrapError(error)
}

/** The map controller's host APIs under the names core/internal/b_2 casts it to. */
object PigeonApis {
    typealias ProcessApi = app.mapsplugin.FirestoreErrorHandler.PigeonCallbackApi

    typealias StatusApi = app.mapsplugin.FirestoreErrorHandler.HostApi

    /** A host call's one object argument (a screen point [x, y]). */
    typealias Request = app.mapsplugin.FirestoreErrorHandler.PlatformObject

    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = app.mapsplugin.FirestoreErrorHandler.wrapError(error)
}

typealias PluginApiImpl = app.mapsplugin.CameraApiImpl
