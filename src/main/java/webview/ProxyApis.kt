package webview

import android.content.res.AssetManager
import android.webkit.ValueCallback
import io.flutter.plugins.webviewflutter.g_2
import io.flutter.plugins.webviewflutter.p_2
import io.flutter.plugins.webviewflutter.q_2
import io.flutter.plugins.webviewflutter.r_2
import io.flutter.plugins.webviewflutter.t_2

// The webview plugin's pigeon API implementations that the tree's handlers cast their target to;
// each holds the plugin's registrar.

/** The webview plugin's ClientCertRequest, SslError and View APIs. */
open class ClientCertRequestProxyApi(registrar: ProxyRegistrar) : g_2(registrar)

open class SslErrorProxyApi(registrar: ProxyRegistrar) : r_2(registrar)

open class ViewHandler(registrar: ProxyRegistrar) : t_2(registrar)

/** SslCertificate's API. */
open class SslCertificateApiImpl(@JvmField val registrar: ProxyApiRegistrar) : p_2()

/** SslCertificate.DName's API. */
open class CertificateNameHost(@JvmField val registrar: ProxyApiRegistrar) : q_2()

/** The WebSettings and CookieManager APIs under the names the handlers cast to. */
typealias WebSettingsProxyApi = WebViewSettingsHost

typealias WebSettingsHandler = WebViewSettingsHost

typealias CookieManagerHandler = CookieManagerApi

typealias CookieManagerHost = CookieManagerApi
typealias ViewHost = ViewHandler
typealias WebViewHost = CertificateNameHost
typealias WebViewApiError = FlutterError2
typealias JavaScriptChannel = io.flutter.plugins.webviewflutter.JavaScriptChannel

/** The webview plugin's error under the name the handlers use. */
typealias WebViewError = FlutterError2

/** Dart's SSL error types, by index: SslError's primary errors 0 to 5, then unknown. */
enum class SslErrorType { NOT_YET_VALID, EXPIRED, ID_MISMATCH, UNTRUSTED, DATE_INVALID, INVALID, UNKNOWN }

/** Hands removeAllCookies' answer (whether cookies were removed) to the host method's completion. */
class CookieRemovalCallback(private val callback: (Result<Any?>) -> Unit) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) = callback(Result.success(value))
}

/** The app's Flutter assets, as Dart reads their names. */
open class FlutterAssetManager(@JvmField val assetManager: AssetManager)

/** A pigeon callback's Result, boxed: a failure or the value. */
class CallResult(@JvmField val value: Any?)

/** Hands the script's result to the pigeon callback, as a Result. */
class JavascriptResultCallback(private val callback: Any?) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        @Suppress("UNCHECKED_CAST")
        (callback as (Any?) -> Any?).invoke(Result.success(value))
    }
}
