package app.webview

import android.os.Handler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.camera.core.processing.f_2
import app.concurrency.ConcurrentHandlerHolder
import app.content.PageFinishedListener

/**
 * Posts a follow-up task to the holder's handler once a page has finished loading.
 */
class PostPageFinishedClient(
    @JvmField val delegate: PageFinishedListener?,
    @JvmField val handlerHolder: ConcurrentHandlerHolder
) : WebViewClient(), kd.b_2 {

    // The page-finished step reads the listener as a; it is always set where the SDK presents a message.
    override val a: PageFinishedListener get() = delegate!!

    override fun onPageFinished(view: WebView, url: String) {
        // The base handling runs first; the follow-up is posted rather than run here, so it
        // executes on the handler's thread after this callback returns.
        super.onPageFinished(view, url)
        val postPageFinishedTask = f_2(this, 5)
        (handlerHolder.handler as Handler).post(postPageFinishedTask)
    }
}
