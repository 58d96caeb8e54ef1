package imagepicker

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * image_picker's pigeon messages (`dev.flutter.pigeon.image_picker_android.ImagePickerApi.<method>`):
 * the codec's own types, the error reply and the host API.
 */
object ImagePickerMessages {
    /** The host API: pickImages, pickVideos and pickMedia, each answered once the picker returns. */
    interface FormDataGetter

    enum class SourceCamera { REAR, FRONT }

    enum class ImageSource { CAMERA, GALLERY }

    /** Where to pick from: [source, camera]. */
    class SourceType(@JvmField val source: ImageSource, @JvmField val camera: SourceCamera?)

    /** A video's options: [maxDurationSeconds]. */
    class CameraDevice(@JvmField val maxDurationSeconds: Long?)

    /** An image's options: [maxWidth, maxHeight, quality]. */
    class ImageOptions(@JvmField val maxWidth: Double?, @JvmField val maxHeight: Double?, @JvmField val quality: Long)

    /** A media pick's options: [imageOptions]. */
    class MediaSelection(@JvmField val options: ImageOptions)

    /** Every pick's options: [allowMultiple, usePhotoPicker, limit]. */
    class GeoLocationData(@JvmField val allowMultiple: Boolean, @JvmField val usePhotoPicker: Boolean, @JvmField val limit: Long?)

    /** An error that reaches Dart with its own code and message. */
    class PickerError(val code: String, override val message: String?, val details: Any? = null) : RuntimeException(message)

    /** A host call's error reply: [code, message, details]. */
    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> =
        if (error is PickerError) {
            arrayListOf(error.code, error.message, error.details)
        } else {
            arrayListOf(error.javaClass.simpleName, error.toString(),
                "Cause: " + error.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(error))
        }

    const val SOURCE_CAMERA = 129
    const val IMAGE_SOURCE = 130
    const val GENERAL_OPTIONS = 131
    const val IMAGE_OPTIONS = 132
    const val MEDIA_OPTIONS = 133
    const val VIDEO_OPTIONS = 134
    const val SOURCE = 135

    object PigeonCodec : StandardMessageCodec() {
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
            val kind = type.toInt() and 0xff
            if (kind < 129) return super.readValueOfType(type, buffer)
            val value = readValue(buffer)
            val f = value as? List<*> ?: listOf(value)
            return when (kind) {
                SOURCE_CAMERA -> SourceCamera.values()[(value as Number).toInt()]
                IMAGE_SOURCE -> ImageSource.values()[(value as Number).toInt()]
                GENERAL_OPTIONS -> GeoLocationData(f[0] as Boolean, f[1] as Boolean, (f.getOrNull(2) as Number?)?.toLong())
                IMAGE_OPTIONS -> ImageOptions((f[0] as Number?)?.toDouble(), (f[1] as Number?)?.toDouble(), (f[2] as Number).toLong())
                MEDIA_OPTIONS -> MediaSelection(f[0] as ImageOptions)
                VIDEO_OPTIONS -> CameraDevice((f[0] as Number?)?.toLong())
                SOURCE -> SourceType(f[0] as ImageSource, f.getOrNull(1) as SourceCamera?)
                else -> super.readValueOfType(type, buffer)
            }
        }

        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            when (value) {
                is SourceCamera -> { stream.write(SOURCE_CAMERA); writeValue(stream, value.ordinal) }
                is ImageSource -> { stream.write(IMAGE_SOURCE); writeValue(stream, value.ordinal) }
                else -> super.writeValue(stream, value)
            }
        }
    }
}
