// Emarsys SDK stand-in: presents an in-app message: a dialog whose WebView loads the message's HTML; the dialog is shown once the page has finished.
package kd

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.webview.PostPageFinishedClient
import androidx.fragment.app.DialogFragment

class InAppPresenter(private val components: jc.b_2) {
    /** The activity in front, which the dialog is shown over. */
    class CurrentActivityProvider(private val components: jc.b_2) {
        fun a(): Activity? = components.lazyCurrentActivity.value
    }

    /** The in-app dialog: shows the message's WebView. */
    class InAppDialog : DialogFragment() {
        var webView: WebView? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            (webView?.parent as? ViewGroup)?.removeView(webView)
            return webView
        }
    }

    @JvmField
    val g = CurrentActivityProvider(components)

    /** The dialogs of the messages presented, by campaign id. */
    val presented = LinkedHashMap<String, InAppDialog>()

    /** Loads the message's HTML in the dialog's WebView; its client shows the dialog once the page has finished. */
    fun present(campaignId: String, html: String): InAppDialog {
        val dialog = InAppDialog()
        dialog.arguments = Bundle().apply { putString("campaign_id", campaignId) }
        val webView = WebView(components.application)
        webView.webViewClient = PostPageFinishedClient(app.content.PageFinishedListener(this, dialog, System.currentTimeMillis()), components.b_4)
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        dialog.webView = webView
        presented[campaignId] = dialog
        return dialog
    }
}
