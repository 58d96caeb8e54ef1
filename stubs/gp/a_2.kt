// Stand-in for Coil's bitmap helpers (R8 name): whether a config is a hardware bitmap's.
package gp

import android.graphics.Bitmap

object a_2 {
    @JvmStatic
    fun c(config: Bitmap.Config): Boolean = BitmapConfigs.isHardware(config)
}
