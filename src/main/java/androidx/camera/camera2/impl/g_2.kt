package androidx.camera.camera2.impl

import io.flutter.plugin.common.MethodChannel

/** A reply posted to the main thread, under its R8 name: kind 1 answers [result] with [value]. */
class g_2(@JvmField val kind: Int, @JvmField val result: Any?, @JvmField val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (result as MethodChannel.Result).success(value)
            else -> throw IllegalStateException("g_2 kind $kind")
        }
    }
}
