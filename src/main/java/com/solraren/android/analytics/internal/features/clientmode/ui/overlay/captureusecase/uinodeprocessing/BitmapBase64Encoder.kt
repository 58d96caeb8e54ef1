/*
 * Compresses a bitmap to PNG at quality 100 and returns the bytes as a Base64 string. A bitmap
 * with zero width or height yields an empty string and is never compressed.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Encoding a bitmap to base 64.
 */
class BitmapBase64Encoder(private val bitmap: Bitmap) {

    /**
     * Encode the bitmap.
     */
    fun encode(): String {
        return if (bitmap.height > 0 && bitmap.width > 0) {
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            val byteArray = outputStream.toByteArray()
            // NO_WRAP keeps the result on one line, with no line breaks inserted.
            Base64.encodeToString(byteArray, Base64.NO_WRAP)
        } else {
            ""
        }
    }
}
