// Emarsys SDK stand-in: holds the in-app message's web view, once it is made.
package holders

class WebViewHolder {
    @JvmField var webView: android.webkit.WebView? = null
}
