package app.callbacks

import android.os.Bundle

/** An activity whose saved state its delegate restores once the context is available (CameraMessageHandler's SavedStateListener). */
open class ScreenGraphResult(@JvmField val delegate: StateDelegate) {
    interface StateDelegate {
        fun restoreState(state: Bundle?)
    }
}
