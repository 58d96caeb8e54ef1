package compress

import android.content.Context
import androidx.camera.core.j0_2
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.Executors

/** flutter_image_compress's file-to-file call: its arguments (call) and its reply (the result path, or null). */
class CompressFileHandler(@JvmField val call: MethodCall, private val result: MethodChannel.Result) {
    /** Replies on the main thread, as Flutter wants. */
    fun reply(value: Any?) {
        android.os.Handler(android.os.Looper.getMainLooper()).post { result.success(value) }
    }

    /** Compresses on the plugin's worker thread (j0_2's compress branch). */
    fun handleGetFile(context: Context) = worker.execute(j0_2(4, this, context))

    companion object {
        @JvmField val worker = Executors.newFixedThreadPool(4)
    }
}
