package io.flutter.plugins.webviewflutter

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.camera.core.imagecapture.ChannelRunnable

/** A JavaScript channel Dart creates: a WebView exposes it to the page's scripts under its name [a]. */
open class JavaScriptChannel(@JvmField val a: String, @JvmField val api: webviewbridge.ChannelProxyApi) {
    /** A message the page's script posts goes to Dart, on the main thread, by the tree's sender (core/imagecapture/ChannelRunnable's last kind). */
    @JavascriptInterface
    fun postMessage(message: String) {
        Handler(Looper.getMainLooper()).post(ChannelRunnable(5, this, message))
    }
}
