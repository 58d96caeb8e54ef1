// Emarsys SDK stand-in under its R8 name: the accessor of the SDK's component container (null before setup).
package androidx.appcompat.widget

object h_2 {
    @JvmStatic
    fun d(): Any? = jc.c_2.a_2.a

    /** flutter_image_compress's log line (merged here by R8): written when its log is on. */
    @JvmStatic
    fun g(message: Any?) {
        if (compressconfig.CompressConfig.showLog) android.util.Log.i("flutter_image_compress", message.toString())
    }
}
