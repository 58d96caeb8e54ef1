// Stand-in for Coil's bitmap pool (R8 name): a bitmap of a size and config, its pixels not cleared (e).
package so

import android.graphics.Bitmap

interface a_2 {
    fun e(width: Int, height: Int, config: Bitmap.Config): Bitmap
}
