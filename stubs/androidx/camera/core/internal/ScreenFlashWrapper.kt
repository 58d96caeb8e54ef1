// Stand-in for CameraX's screen flash wrapper: the app's screen flash is applied; the capture waits for it to say so.
package androidx.camera.core.internal

class ScreenFlashWrapper {
    @JvmField var applied = false

    companion object {
        /** The app has applied the screen flash. */
        @JvmStatic
        fun a(wrapper: ScreenFlashWrapper) {
            wrapper.applied = true
        }
    }
}
