// Stand-in for Glide's Util (renamed): a bitmap's size in bytes.
package util

import android.graphics.Bitmap

object Util {
    @JvmStatic
    fun bitmapSize(bitmap: Bitmap): Int = bitmap.allocationByteCount
}
