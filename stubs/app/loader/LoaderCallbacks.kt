// Stand-in for Coil's network observer callbacks (renamed): the image loader they serve (weakly held) and its online state.
package app.loader

import java.lang.ref.WeakReference

class LoaderCallbacks(imageLoader: Any) {
    @JvmField
    val loader = WeakReference(imageLoader)

    @Volatile
    var online = true

    @Volatile
    var released = false
        private set

    fun release() {
        released = true
    }
}
