// Emarsys SDK stand-in under its R8 name: the accessor of the SDK's component container (null before setup); R8 merged Kronos' device clock here too ([a] its kind).
package androidx.appcompat.widget

class h_2(@JvmField val a: Int) {
    /** Kronos' device clock: the wall time and the time since boot. */
    fun currentTimeMs(): Long = System.currentTimeMillis()

    fun elapsedTimeMs(): Long = android.os.SystemClock.elapsedRealtime()

    companion object {
        @JvmStatic
        fun d(): Any? = jc.c_2.a_2.a

        /** flutter_image_compress's log line (merged here by R8): written when its log is on. */
        @JvmStatic
        fun g(message: Any?) {
            if (compressconfig.CompressConfig.showLog) android.util.Log.i("flutter_image_compress", message.toString())
        }
    }
}
