package androidx.camera.core.imagecapture

import io.flutter.plugin.common.MethodChannel

/** A reply posted to the main thread, under its R8 name: kind 3 answers [result] with the error [cause]. */
class a0_2(@JvmField val kind: Int, @JvmField val result: Any?, @JvmField val cause: Any?) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (result as MethodChannel.Result).error("exception", (cause as Throwable).message, null)
            else -> throw IllegalStateException("a0_2 kind $kind")
        }
    }
}
