// Stand-in for Glide's bitmap pool (renamed): keeps handed-back bitmaps for reuse.
package pool

import android.graphics.Bitmap

class BitmapPool {
    private val bitmaps = ArrayList<Bitmap>()

    fun put(bitmap: Bitmap) {
        bitmaps.add(bitmap)
    }
}
