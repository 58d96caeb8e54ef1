package location

import android.location.Location

/** Hears a position (null when the device has none). */
fun interface LocationCallback {
    fun onLocation(value: Location?)
}
