/*
 * Holds a non-null Bitmap together with the pool it goes back to. initialize prepares the bitmap
 * for drawing, recycle hands it to the pool, and the size is computed from the bitmap itself.
 */
package app.bitmap

import android.graphics.Bitmap
import util.Util
import pool.BitmapPool
import engine.Initializable
import engine.Resource

class BitmapResource(bitmap: Bitmap?, bitmapPool: BitmapPool?) : Resource<Bitmap>, Initializable {

    val bitmap: Bitmap = bitmap ?: throw NullPointerException("Bitmap must not be null")
    val bitmapPool: BitmapPool = bitmapPool ?: throw NullPointerException("BitmapPool must not be null")

    companion object {

        @JvmStatic
        fun create(bitmap: Bitmap?, bitmapPool: BitmapPool?): BitmapResource? {
            // A null bitmap gives null here instead of the exception the constructor would throw,
            // but a null pool still throws.
            return if (bitmap == null) null else BitmapResource(bitmap, bitmapPool)
        }
    }

    override fun initialize() {
        bitmap.prepareToDraw()
    }

    override fun recycle() {
        bitmapPool.put(bitmap)
    }

    override fun getResourceClass(): Class<Bitmap> {
        return Bitmap::class.java
    }

    override fun get(): Bitmap {
        return bitmap
    }

    override fun getSize(): Int {
        return Util.bitmapSize(bitmap)
    }
}
