package webview

import android.webkit.ValueCallback
import io.flutter.plugins.webviewflutter.g_2
import io.flutter.plugins.webviewflutter.r_2
import io.flutter.plugins.webviewflutter.t_2

/** The webview plugin's ClientCertRequest, SslError and View APIs. */
open class ClientCertRequestProxyApi(registrar: ProxyRegistrar) : g_2(registrar)

open class SslErrorProxyApi(registrar: ProxyRegistrar) : r_2(registrar)

open class ViewHandler(registrar: ProxyRegistrar) : t_2(registrar)

/** The WebSettings and CookieManager APIs under the names the handlers cast to. */
typealias WebSettingsProxyApi = WebViewSettingsHost

typealias WebSettingsHandler = WebViewSettingsHost

typealias CookieManagerHandler = CookieManagerApi

/** The webview plugin's error under the name the handlers use. */
typealias WebViewError = FlutterError2

/** Dart's SSL error types, by index: SslError's primary errors 0 to 5, then unknown. */
enum class SslErrorType { NOT_YET_VALID, EXPIRED, ID_MISMATCH, UNTRUSTED, DATE_INVALID, INVALID, UNKNOWN }

/** Hands removeAllCookies' answer (whether cookies were removed) to the host method's completion. */
class CookieRemovalCallback(private val callback: (Result<Any?>) -> Unit) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) = callback(Result.success(value))
}
