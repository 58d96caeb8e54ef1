/*
 * Registers the Android WebView ProxyApi host methods as pigeon channels when the plugin is
 * attached. One WebViewClientHost, built from the engine's messenger and context, carries the
 * codec and the instance manager, and every API object and channel shares it. Most methods map to
 * a prebuilt handler object paired with an API and a number. The rest are lambdas wrapped by call,
 * which read the argument list, make the Android call directly and reply with pigeon's envelope.
 * setUp then opens one BasicMessageChannel per map entry. Objects that Dart creates enter the
 * instance manager under the identifier Dart sends as the first argument.
 */
package io.flutter.plugins.webviewflutter

import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.camera.core.j_2
import androidx.camera.lifecycle.e_2
import app.channel.WebViewReplyHandler
import app.channels.ChannelMessageHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import webview.CertificateNameHost
import webview.ClientCertRequestProxyApi
import webview.SslErrorProxyApi
import webview.CookieManagerApi
import webview.FlutterError2
import webview.JavascriptResultCallback
import webview.ViewHandler
import webview.WebViewClientHost
import webview.WebViewSettingsHost
import nq.ProxyApi
import webviewbridge.ChannelProxyApi
import webviewproxy.ScrollPosition

/**
 * The webview_flutter_android plugin: one registrar (messenger, instance codec, instance manager)
 * shared by the pigeon ProxyApis. Each host method is set up on its channel with the tree's handler
 * and kind for it; a method the tree has no handler for is answered here, with the same call on the
 * Android object.
 */
class WebViewFlutterPlugin : FlutterPlugin {
    /**
     * Set on attach; reading it before the first attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var registrar: WebViewClientHost

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val registrar = WebViewClientHost(binding.binaryMessenger, binding.applicationContext)
        this.registrar = registrar
        // The instance manager ties Dart's identifiers to Android objects. That is why the lambdas
        // can cast it[0] straight to WebView, WebSettings or View, while constructors add new
        // objects under it[0] as a Long.
        val manager = registrar.instanceManager
        val webViewApi = WebViewProxyApi(registrar)
        val settingsApi = WebViewSettingsHost(registrar)
        val chromeApi = c0_2(registrar)
        val channelApi = ChannelProxyApi(registrar)
        // cookies, views and settingsApi are each shared by several entries, so one API object per
        // kind serves all of its methods.
        val cookies = CookieManagerApi(registrar)
        val views = ViewHandler(registrar)
        // Each key must be unique, because mapOf keeps only the last handler for a repeated key.
        // In the lambdas, a null WebViewClient installs a plain WebViewClient while a null
        // WebChromeClient is passed through as null. setTextZoom narrows Dart's Long to Int.
        // loadUrl's header map defaults to empty. evaluateJavascript replies only from its
        // callback, with the Result's value or null when it failed.
        setUp(binding.binaryMessenger, registrar, mapOf(
            "CookieManager.instance" to ChannelMessageHandler(cookies, 3),
            "WebSettings.setMixedContentMode" to ChannelMessageHandler(settingsApi, 4),
            "WebSettings.getUserAgentString" to e_2(settingsApi, 6),
            "SslErrorHandler.proceed" to e_2(object : s_2(registrar) {}, 5),
            "WebView.loadDataWithBaseUrl" to j_2(webViewApi, 9),
            "HttpAuthHandler.useHttpAuthUsernamePassword" to j_2(ProxyApi(registrar), 8),
            "CookieManager.removeAllCookies" to androidx.camera.lifecycle.h_2(cookies, 8),
            "View.scrollBy" to androidx.camera.lifecycle.h_2(views, 9),
            "WebSettings.setSupportMultipleWindows" to androidx.camera.lifecycle.h_2(settingsApi, 10),
            "WebSettings.setLoadWithOverviewMode" to app.decoding.ChannelHandler(settingsApi, 6),
            "SslCertificateDName.getDName" to app.decoding.ChannelHandler(CertificateNameHost(registrar), 5),
            "AndroidMessage.sendToTarget" to app.decoding.ChannelHandler(e_2(), 4),
            "PigeonInternalInstanceManager.clear" to androidx.camera.core.imagecapture.u_2(manager, 4),
            "SslCertificateDName.getCommonName" to androidx.camera.core.imagecapture.u_2(CertificateNameHost(registrar), 5),
            "WebSettings.setSupportZoom" to androidx.camera.core.imagecapture.u_2(settingsApi, 6),
            "WebView.removeJavaScriptChannel" to androidx.camera.core.imagecapture.u_2(webViewApi, 7),
            "PigeonInternalInstanceManager.removeStrongReference" to app.bridge4.PigeonHandler(manager, 1),
            "WebSettings.setMediaPlaybackRequiresUserGesture" to app.bridge4.PigeonHandler(settingsApi, 2),
            "WebView.addJavaScriptChannel" to app.bridge4.PigeonHandler(webViewApi, 3),
            "GeolocationPermissionsCallback.invoke" to pigeon.handlers.ChannelHandler(registrar, 9),
            "WebView.destroy" to pigeon.handlers.ChannelHandler(webViewApi, 10),
            "WebView.reload" to camerax.handlers.PigeonCallbackHandler(webViewApi, 4),
            "ClientCertRequest.cancel" to androidx.camera.lifecycle.a_2(ClientCertRequestProxyApi(registrar), 7),
            "SslError.getPrimaryError" to androidx.camera.lifecycle.a_2(SslErrorProxyApi(registrar), 8),
            "WebSettings.setAllowFileAccess" to androidx.camera.lifecycle.a_2(settingsApi, 9),
            "CookieManager.setCookie" to androidx.camera.core.impl.b_2(cookies, 6),
            "View.scrollTo" to androidx.camera.core.impl.b_2(views, 7),
            "WebSettings.setJavaScriptCanOpenWindowsAutomatically" to androidx.camera.core.impl.b_2(settingsApi, 8),
            "View.setHorizontalScrollBarEnabled" to app.callbacks.MultiCallbackAdapter(views, 8),
            "View.setVerticalScrollBarEnabled" to app.callbacks.CameraMessageHandler(views, 7),
            "SslCertificateDName.getOName" to androidx.camera.core.streamsharing.PigeonMessageHandler(CertificateNameHost(registrar), 3),
            "WebView.getUrl" to androidx.camera.core.impl.PigeonDispatcher(webViewApi, 8),
            "SslCertificate.getIssuedBy" to androidx.camera.camera2.impl.ChannelCallbackHandler(webview.SslCertificateApiImpl(registrar), 7),
            "WebView.clearCache" to androidx.camera.camera2.impl.ChannelCallbackHandler(webViewApi, 8),
            "WebSettings.setUseWideViewPort" to androidx.camera.core.streamsharing.PigeonMessageHandler(settingsApi, 4),

            "WebView.pigeon_defaultConstructor" to call { manager.addInstance(it[0] as Long, webViewApi.a()); null },
            "WebView.settings" to call { manager.addDartCreatedInstance(it[1] as Long, (it[0] as WebView).settings); null },
            "WebView.loadUrl" to call { (it[0] as WebView).loadUrl(it[1] as String, strings(it[2])); null },
            "WebView.loadData" to call { (it[0] as WebView).loadData(it[1] as String, it[2] as String?, it[3] as String?); null },
            "WebView.getTitle" to call { (it[0] as WebView).title },
            "WebView.canGoBack" to call { (it[0] as WebView).canGoBack() },
            "WebView.canGoForward" to call { (it[0] as WebView).canGoForward() },
            "WebView.goBack" to call { (it[0] as WebView).goBack(); null },
            "WebView.goForward" to call { (it[0] as WebView).goForward(); null },
            "WebView.setWebViewClient" to call { (it[0] as WebView).webViewClient = it[1] as WebViewClient? ?: WebViewClient(); null },
            "WebView.setWebChromeClient" to call { (it[0] as WebView).webChromeClient = it[1] as WebChromeClient?; null },
            "WebView.setDownloadListener" to call { (it[0] as WebView).setDownloadListener(it[1] as DownloadListener?); null },
            "WebView.evaluateJavascript" to BasicMessageChannel.MessageHandler<Any?> { message, reply ->
                val args = message as List<*>
                (args[0] as WebView).evaluateJavascript(args[1] as String, JavascriptResultCallback { result: Any? ->
                    reply.reply(listOf((result as Result<*>).getOrNull()))
                })
            },
            "View.getScrollPosition" to call { ScrollPosition((it[0] as View).scrollX, (it[0] as View).scrollY) },
            "WebSettings.setJavaScriptEnabled" to call { (it[0] as WebSettings).javaScriptEnabled = it[1] as Boolean; null },
            "WebSettings.setDomStorageEnabled" to call { (it[0] as WebSettings).domStorageEnabled = it[1] as Boolean; null },
            "WebSettings.setUserAgentString" to call { (it[0] as WebSettings).userAgentString = it[1] as String?; null },
            "WebSettings.setBuiltInZoomControls" to call { (it[0] as WebSettings).builtInZoomControls = it[1] as Boolean; null },
            "WebSettings.setTextZoom" to call { (it[0] as WebSettings).textZoom = (it[1] as Long).toInt(); null },
            "CookieManager.setAcceptThirdPartyCookies" to call { (it[0] as CookieManager).setAcceptThirdPartyCookies(it[1] as WebView, it[2] as Boolean); null },
            "WebViewClient.pigeon_defaultConstructor" to call { manager.addInstance(it[0] as Long, registrar.clientDelegate); null },
            "WebChromeClient.pigeon_defaultConstructor" to call { manager.addInstance(it[0] as Long, c0_2.b_2(chromeApi)); null },
            "JavaScriptChannel.pigeon_defaultConstructor" to call { manager.addInstance(it[0] as Long, JavaScriptChannel(it[1] as String, channelApi)); null },
            "DownloadListener.pigeon_defaultConstructor" to call { manager.addInstance(it[0] as Long, DownloadListenerImpl(registrar)); null },
        ))
    }

    /**
     * Nothing is torn down here: the channels keep their handlers and the registrar stays set.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /** The DownloadListener Dart creates: each download start goes to Dart. */
    class DownloadListenerImpl(private val registrar: WebViewClientHost) : DownloadListener {
        /**
         * Each download start opens a channel and sends this listener first, so Dart finds its own
         * listener object, followed by the five values; contentLength stays a Long.
         */
        override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
            BasicMessageChannel<Any>(registrar.a, "dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart", registrar.a())
                .send(listOf(this, url, userAgent, contentDisposition, mimetype, contentLength), WebViewReplyHandler(6))
        }
    }

    companion object {
        /** One channel per host method, dev.flutter.pigeon.webview_flutter_android.<Api>.<method>, with the plugin's codec. */
        @JvmStatic fun setUp(messenger: BinaryMessenger, registrar: d_2, handlers: Map<String, BasicMessageChannel.MessageHandler<*>>) {
            // Each key is appended to the prefix, so "WebView.reload" listens on
            // "dev.flutter.pigeon.webview_flutter_android.WebView.reload".
            for ((method, handler) in handlers) {
                // The cast is needed because the map's values are star-projected; every handler
                // receives its message as Any?.
                @Suppress("UNCHECKED_CAST")
                BasicMessageChannel<Any?>(messenger, "dev.flutter.pigeon.webview_flutter_android.$method", registrar.a())
                    .setMessageHandler(handler as BasicMessageChannel.MessageHandler<Any?>)
            }
        }

        /** A host method answered here: pigeon's reply, [value] or [code, message, details]. */
        private fun call(work: (List<Any?>) -> Any?) = BasicMessageChannel.MessageHandler<Any?> { message, reply ->
            reply.reply(try {
                // A null message is treated as an empty argument list. The value is wrapped as
                // pigeon's success envelope, so getTitle returning "Home" replies ["Home"] and a
                // setter replies [null].
                listOf(work(message as List<Any?>? ?: emptyList()))
            } catch (e: Throwable) {
                // The catch takes any Throwable, Errors included. FlutterError2 keeps its own
                // code, message and details; anything else uses its class's simple name, so a bad
                // cast replies ["ClassCastException", text, "Cause: null, Stacktrace: ..."].
                if (e is FlutterError2) listOf(e.code, e.message, e.details)
                else listOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
            })
        }

        /**
         * A null value becomes an empty map, so loadUrl without headers sends none; the unchecked
         * cast only checks that the value is a Map.
         */
        @Suppress("UNCHECKED_CAST")
        private fun strings(value: Any?) = value as Map<String, String>? ?: emptyMap()
    }
}
