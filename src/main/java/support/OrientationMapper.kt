/*
 * Maps a display rotation constant to Dart's orientation name.
 */
package support

import android.view.Surface

/** Dart's DeviceOrientation names for a display rotation. */
object OrientationMapper {
    /**
     * ROTATION_0 and any unknown value give PORTRAIT_UP.
     */
    @JvmStatic
    fun convert(rotation: Int): String = when (rotation) {
        Surface.ROTATION_90 -> "LANDSCAPE_LEFT"
        Surface.ROTATION_180 -> "PORTRAIT_DOWN"
        Surface.ROTATION_270 -> "LANDSCAPE_RIGHT"
        else -> "PORTRAIT_UP"
    }
}
