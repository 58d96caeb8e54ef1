/*
 * Runs one of four actions on its target, chosen by an integer type fixed at construction: a
 * TakePictureManagerImpl step, an encoder stop signal, a WebViewScanner step, or the host
 * activity's back handling.
 */
package androidx.camera.core.imagecapture

import activity.HostActivity
import androidx.camera.video.internal.encoder.EncoderCallback
import com.solraren.flutter.infrastructure.core.platform_views.WebViewScanner

class w(target: Any?, type: Int) : Runnable {
    @JvmField
    val a: Int = type

    @JvmField
    val b: Any? = target

    override fun run() {
        when (a) {
        0 -> {
        TakePictureManagerImpl.b(b as TakePictureManagerImpl)
        }
        1 -> {
        (b as EncoderCallback).onEncodeStop()
        }        2 -> {
        WebViewScanner.a(b as WebViewScanner)
        }        else -> {
        val activity: HostActivity = b as HostActivity
        // Runs the activity's default back handling; state-loss and detached-host failures are swallowed.
        try {
          HostActivity.`access$onBackPressed$s1027565324`(activity)
        } catch (e: IllegalStateException) {
// Only this exact message is swallowed; any other IllegalStateException is rethrown.
if (e.message != "Can not perform this action after onSaveInstanceState") {
throw e
}
        } catch (e: NullPointerException) {
// Likewise, a NullPointerException with any other message is rethrown.
if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
throw e
}
        }
        }}
    }
}
