// Stand-in for Glide's bitmap pool interface (renamed).
package n8

import android.graphics.Bitmap

interface BitmapPool {
    fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun putBitmap(bitmap: Bitmap)
    fun clearMemory()
    fun trimMemory(level: Int)
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap
}
