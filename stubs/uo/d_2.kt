// Stand-in for Coil's decode helper (R8 name): the size an image of a source size takes in a target size.
package uo

import cp.PixelSize
import cp.g_2
import cp.h_2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object d_2 {
    @JvmStatic
    fun a(srcWidth: Int, srcHeight: Int, dstSize: h_2, scale: g_2): PixelSize {
        if (dstSize !is PixelSize) {
            return PixelSize(srcWidth, srcHeight)
        }
        val widthPercent = dstSize.a.toDouble() / srcWidth
        val heightPercent = dstSize.b.toDouble() / srcHeight
        val multiplier = if (scale == g_2.FILL) max(widthPercent, heightPercent) else min(widthPercent, heightPercent)
        return PixelSize((multiplier * srcWidth).roundToInt(), (multiplier * srcHeight).roundToInt())
    }
}
