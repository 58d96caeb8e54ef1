package camerax

import android.content.Context
import android.view.OrientationEventListener
import android.view.WindowManager

/** Watches the device's orientation for the camerax plugin; at most one listener is enabled. */
class DeviceOrientationManager(@JvmField val holder: DeviceOrientationApi) {
    @JvmField
    var listener: OrientationEventListener? = null

    @JvmField
    var lastOrientation: Int = 0

    /** The display's rotation (Surface.ROTATION_*), which the UI is drawn at. */
    @Suppress("DEPRECATION")
    fun getOrientation(): Int =
        (holder.registrar.context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
}

/** The camerax pigeon API for DeviceOrientationManager. */
open class DeviceOrientationApi(@JvmField val registrar: ProxyApiRegistrar)
