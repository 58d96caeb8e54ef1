/*
 * Gives each view bitmap a SHA-1 hex name built from its size and pixels, so identical pictures
 * share a name and repeats can go out by hash alone.
 */
package com.solraren.android.internal.features.norlavo.processing.viewappearance.hash

import android.graphics.Bitmap
import java.security.MessageDigest

/** Names a view's bitmap by its pixels: equal pictures get equal hashes. */
internal class ViewBitmapHasher {
    fun hash(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val digest = MessageDigest.getInstance("SHA-1")
        // Size goes in first, so the same pixels in different shapes, such as 2x8 and 4x4, hash
        // differently.
        digest.update(byteArrayOf((bitmap.width ushr 8).toByte(), bitmap.width.toByte(), (bitmap.height ushr 8).toByte(), bitmap.height.toByte()))
        pixels.forEach { digest.update(byteArrayOf((it ushr 24).toByte(), (it ushr 16).toByte(), (it ushr 8).toByte(), it.toByte())) }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
