// Emarsys SDK stand-in: presents an in-app message: a dialog whose WebView loads the message's HTML; the dialog is shown once the page has finished.
package kd

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
}
