/*
 * Maps points and camera positions between the Google Maps model classes and the pigeon message
 * types. It also turns Dart's camera update descriptions into native updates made by the
 * renderer's factory.
 */
package app.mapsplugin

import app.maps.CameraUpdateFactoryProxy
import app.mapsplugin.FirestoreErrorHandler.ApiError
import app.mapsplugin.FirestoreErrorHandler.CameraUpdateMessage
import app.mapsplugin.FirestoreErrorHandler.PlatformCameraPosition
import app.mapsplugin.FirestoreErrorHandler.PlatformLatLng
import app.mapsplugin.FirestoreErrorHandler.PlatformObject
import com.braintreepayments.api.v6_2
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import mapsdk.GoogleMapDelegate

/** Converts between the map's values and the pigeon messages. */
object ValueCodec {
    @JvmStatic
    fun latLngToPigeon(latLng: LatLng): PlatformLatLng = PlatformLatLng(latLng.latitude, latLng.longitude)

    @JvmStatic
    fun latLngFromPigeon(latLng: PlatformLatLng): LatLng = LatLng(latLng.latitude, latLng.longitude)

    /**
     * The two camera position types take their fields in different orders, and pigeon holds
     * doubles where the map holds floats. So each field is widened here and narrowed back in
     * cameraPositionFromPigeon.
     */
    @JvmStatic
    fun cameraPositionToPigeon(position: CameraPosition): PlatformCameraPosition =
        PlatformCameraPosition(position.bearing.toDouble(), latLngToPigeon(position.target), position.tilt.toDouble(),
            position.zoom.toDouble())

    /** A camera position for Dart, as the handler that reads the map's camera converts it. */
    @JvmStatic
    fun convert(position: CameraPosition): PlatformCameraPosition = cameraPositionToPigeon(position)

    @JvmStatic
    fun cameraPositionFromPigeon(position: PlatformCameraPosition): CameraPosition =
        CameraPosition(latLngFromPigeon(position.target), position.zoom.toFloat(), position.tilt.toFloat(),
            position.bearing.toFloat())

    /** The renderer's camera update factory, reached through its binder proxy. */
    private val cameraUpdates = CameraUpdateFactoryProxy("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate",
        GoogleMapDelegate.cameraUpdateFactory)

    /**
     * Has the renderer's factory make the update Dart describes ([kind, arguments...]); Dart's pixels
     * (a scroll, a padding) are logical ones, scaled by the screen's density.
     */
    @JvmStatic
    fun toCameraUpdate(update: CameraUpdateMessage, density: Float): v6_2 {
        // At density 2.5, for example, a padding of 10 becomes 25 pixels and a scroll of (4, 8)
        // becomes (10, 20); the scaled padding is truncated to an int.
        val arguments = update.fields
        // Accepts any Number, so a Dart int or a Dart double both become a Float; any other value
        // fails the cast.
        fun number(index: Int) = (arguments[index] as Number).toFloat()
        fun latLng(index: Int) = latLngFromPigeon(arguments[index] as PlatformLatLng)
        // Field 0 names the update kind and picks the factory call; an unknown kind becomes an
        // ApiError for Dart.
        return v6_2(when (arguments[0]) {
            "newCameraPosition" -> cameraUpdates.newCameraPosition(cameraPositionFromPigeon(arguments[1] as PlatformCameraPosition))
            "newLatLng" -> cameraUpdates.newLatLng(latLng(1))
            "newLatLngZoom" -> cameraUpdates.newLatLngZoom(latLng(1), number(2))
            "newLatLngBounds" -> (arguments[1] as PlatformObject).let { bounds ->
                cameraUpdates.newLatLngBounds(LatLngBounds(latLngFromPigeon(bounds[1] as PlatformLatLng),
                    latLngFromPigeon(bounds[0] as PlatformLatLng)), (number(2) * density).toInt())
            }
            "zoomTo" -> cameraUpdates.zoomTo(number(1))
            "zoomBy" -> cameraUpdates.zoomBy(number(1))
            "zoomIn" -> cameraUpdates.zoomIn()
            "zoomOut" -> cameraUpdates.zoomOut()
            "scrollBy" -> cameraUpdates.scrollBy(number(1) * density, number(2) * density)
            else -> throw ApiError("Invalid camera update", "Unknown camera update ${arguments[0]}", null)
        })
    }
}
