/*
 * Reads an image's EXIF orientation tag, from a path or a stream, and maps it to 0, 90, 180 or 270
 * degrees; both getters return the same value.
 */
package exif

import android.media.ExifInterface

/** The EXIF orientation of an image file, in degrees. */
class ExifReader(private val exif: ExifInterface) {
    constructor(path: String) : this(ExifInterface(path))

    constructor(stream: java.io.InputStream) : this(ExifInterface(stream))

    fun getRotationDegrees(): Int = rotationDegrees()

    /**
     * A missing tag and a horizontal flip both give 0, while a vertical flip counts as 180.
     */
    fun rotationDegrees(): Int = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
        ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
        ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
        else -> 0
    }
}
