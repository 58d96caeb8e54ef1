// Stand-in for Glide's bitmap config helper (renamed).
package gp

import android.graphics.Bitmap

object BitmapConfigs {
    @JvmStatic
    fun isHardware(config: Bitmap.Config): Boolean = config == Bitmap.Config.HARDWARE
}
