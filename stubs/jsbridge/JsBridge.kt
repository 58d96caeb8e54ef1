// Emarsys SDK stand-in: the in-app message's JavaScript bridge, as far as its answers to the page go (the holder of the web view they are evaluated in).
package jsbridge

class JsBridge {
    @JvmField var webViewHolder: holders.WebViewHolder? = null
}
