package camerax

import android.view.OrientationEventListener

/** Watches the device's orientation for the camerax plugin; at most one listener is enabled. */
class DeviceOrientationManager {
    @JvmField
    var listener: OrientationEventListener? = null

    @JvmField
    var lastOrientation: Int = 0
}
