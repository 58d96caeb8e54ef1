/*
 * Turns an Android Location into the map sent to Dart, or null when there is no location.
 */
package location

import android.location.Location
import android.os.Build

/** A position as the geolocator plugin hands it to Dart. */
object LocationCodec {
    @JvmStatic
    fun encode(location: Location?): Map<String, Any?>? {
        if (location == null) return null
        // Absent altitude, accuracy, bearing or speed become 0.0, and is_mocked is false below API
        // 31, where isMock does not exist.
        return hashMapOf(
            "latitude" to location.latitude,
            "longitude" to location.longitude,
            "timestamp" to location.time,
            "altitude" to if (location.hasAltitude()) location.altitude else 0.0,
            "accuracy" to if (location.hasAccuracy()) location.accuracy.toDouble() else 0.0,
            "heading" to if (location.hasBearing()) location.bearing.toDouble() else 0.0,
            "speed" to if (location.hasSpeed()) location.speed.toDouble() else 0.0,
            "is_mocked" to (Build.VERSION.SDK_INT >= 31 && location.isMock),
        )
    }
}
