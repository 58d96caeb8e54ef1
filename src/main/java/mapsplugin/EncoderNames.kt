/*
 * Exposes google_maps_flutter_android pigeon types under mapsplugin; each alias is the same class
 * as its target.
 */
package mapsplugin

/** google_maps_flutter_android's names under this package, as video/internal/encoder/a_2 imports them. */
object MapsApi {
    object PigeonCodec {
        /**
         * Holds the app.mapsplugin PigeonCodec object itself, so both names reach one instance.
         */
        @JvmField val INSTANCE = app.mapsplugin.FirestoreErrorHandler.PigeonCodec
    }

    typealias RendererType = app.mapsplugin.FirestoreErrorHandler.RendererType

    typealias ApiError = app.mapsplugin.FirestoreErrorHandler.ApiError
}

typealias MapsInitializerHandler = app.mapsplugin.MapsInitializerHandler

typealias ReplyResult = app.mapsplugin.ReplyResult

typealias MarkerBuilderItem = app.mapsplugin.MarkerBuilderItem

typealias Converters = app.mapsplugin.Converters
