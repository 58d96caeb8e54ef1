package io.flutter.plugins.webviewflutter

// The webview plugin's pigeon host APIs under their R8 names: the tree's handlers take one as their
// target and cast it to the plugin's implementation (named beside each) before they do the work.

/** WebView's API; WebViewProxyApi implements it. */
abstract class y_2

/** WebChromeClient's API; WebChromeClientProxyApi implements it. */
abstract class u_2

/** WebViewClient's API; the plugin's registrar (webview.WebViewClientHost) serves it. */
interface k_2

/** JavaScriptChannel's API; webviewbridge.ChannelProxyApi implements it. */
abstract class n_2

/** SslCertificate's API; webview.SslCertificateApiImpl implements it. */
abstract class p_2

/** SslCertificate.DName's API; webview.CertificateNameHost implements it. */
abstract class q_2

/** HttpAuthHandler's API; nq.ProxyApi implements it. */
abstract class m

/** PermissionRequest's API. */
abstract class o_2

/** android.os.Message's API. */
open class e_2
