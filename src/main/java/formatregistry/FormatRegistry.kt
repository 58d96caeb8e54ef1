package formatregistry

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.ByteArrayOutputStream
import java.io.OutputStream

/** flutter_image_compress's output formats by the Dart side's index: 0 jpeg, 1 png, 3 webp (2, heic, has no encoder here). */
object FormatRegistry {
    @JvmField val handlers = HashMap<Int, FormatHandler>().apply {
        put(0, FormatHandler(Bitmap.CompressFormat.JPEG))
        put(1, FormatHandler(Bitmap.CompressFormat.PNG))
        put(3, FormatHandler(Bitmap.CompressFormat.WEBP_LOSSY))
    }
}

/** Decodes an image, scales it down to at least the minimum size, rotates it and writes it in its format (keepExif: the EXIF tags are not copied here). */
class FormatHandler(private val format: Bitmap.CompressFormat) {
    fun handleFile(context: Context, path: String, outputStream: OutputStream, minWidth: Int, minHeight: Int, quality: Int, rotate: Int, keepExif: Boolean, inSampleSize: Int, numberOfRetries: Int) {
        val bytes = encode(BitmapFactory.decodeFile(path, BitmapFactory.Options().also { it.inSampleSize = inSampleSize }), minWidth, minHeight, quality, rotate)
        outputStream.write(bytes)
        outputStream.flush()
    }

    /** handleFile under the name app/worker2/BackgroundTask calls. */
    fun compress(context: Context, path: String, outputStream: OutputStream, minWidth: Int, minHeight: Int, quality: Int, rotate: Int, keepExif: Boolean, inSampleSize: Int, numberOfRetries: Int) =
        handleFile(context, path, outputStream, minWidth, minHeight, quality, rotate, keepExif, inSampleSize, numberOfRetries)

    private fun encode(source: Bitmap, minWidth: Int, minHeight: Int, quality: Int, rotate: Int): ByteArray {
        val scale = maxOf(1f, minOf(source.width.toFloat() / minWidth, source.height.toFloat() / minHeight))
        val scaled = Bitmap.createScaledBitmap(source, (source.width / scale).toInt(), (source.height / scale).toInt(), true)
        val rotated = if (rotate % 360 == 0) scaled else Bitmap.createBitmap(scaled, 0, 0, scaled.width, scaled.height, Matrix().apply { setRotate(rotate.toFloat()) }, true)
        val out = ByteArrayOutputStream()
        rotated.compress(format, quality, out)
        return out.toByteArray()
    }
}
