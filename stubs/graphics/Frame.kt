// Stand-in for a renamed shape drawable: its state (an elevation overlay, mask, on or off, and the elevation of the views above it, parentOffset), redrawn by refresh().
package graphics

import android.graphics.drawable.ColorDrawable

class Frame : ColorDrawable() {
    @JvmField
    val state = State()

    class State {
        @JvmField
        var mask: Mask? = null

        @JvmField
        var parentOffset = 0f
    }

    class Mask(@JvmField val enabled: Boolean)

    fun refresh() = invalidateSelf()
}
