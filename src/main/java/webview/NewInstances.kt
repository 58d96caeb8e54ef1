/*
 * Announces a native object to Dart before it is first used. announce picks the pigeon API name,
 * the field list and an optional reply handler by the instance's runtime type. It then sends the
 * identifier followed by those fields on that API's pigeon_newInstance channel. Objects of any
 * other type are not announced.
 */
package webview

import android.net.http.SslError
import android.os.Message
import android.webkit.ClientCertRequest
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import app.bridge.PermissionRequestHandler
import app.bridge.ResourceChannelHandler
import app.channel.AndroidMessageHandler
import app.channel.MessageDispatcher
import app.channel.WebViewClientHandler
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.d_2
import unnamed.MultiTypeHandler

/**
 * pigeon_newInstance of the objects the plugin makes and hands to Dart, as pigeon's proxy codec
 * sends it before the first message that names one: Dart hears its identifier and fields on
 * dev.flutter.pigeon.webview_flutter_android.<Api>.pigeon_newInstance; the tree's reply check, where it has one, reads the answer.
 */
object NewInstances {
    /**
     * Callers choose the identifier, and Dart receives it first so it can pair the object with
     * later messages.
     */
    @JvmStatic
    fun announce(registrar: d_2, instance: Any, identifier: Long) {
        // Branches are tested top to bottom and the first match wins. WebResourceError's code is
        // widened to Long and its description turned into a String. WebResourceRequest has no
        // reply handler, so Dart's answer to it is not read.
        val (api, fields, check) = when (instance) {
            is PermissionRequest -> Triple("PermissionRequest", listOf(instance.resources.toList()), PermissionRequestHandler())
            is WebResourceError -> Triple("WebResourceError", listOf(instance.errorCode.toLong(), instance.description.toString()), ResourceChannelHandler())
            is Message -> Triple("AndroidMessage", emptyList<Any?>(), AndroidMessageHandler())
            is WebViewClient -> Triple("WebViewClient", emptyList<Any?>(), WebViewClientHandler(0))
            is ClientCertRequest -> Triple("ClientCertRequest", emptyList<Any?>(), MessageDispatcher(10))
            is SslError -> Triple("SslError", listOf(instance.certificate, instance.url), MessageDispatcher(11))
            is GeolocationPermissions.Callback -> Triple("GeolocationPermissionsCallback", emptyList<Any?>(), MultiTypeHandler(10))
            is WebChromeClient.CustomViewCallback -> Triple("CustomViewCallback", emptyList<Any?>(), app.bitmap.WebViewChannelHandler(8))
            is WebResourceRequest -> Triple("WebResourceRequest", listOf(instance.url.toString(), instance.isForMainFrame, instance.isRedirect,
                instance.hasGesture(), instance.method, instance.requestHeaders), null)
            else -> return
        }
        // The message is the identifier followed by the fields. For example, a WebResourceError
        // with identifier 7 sends [7, errorCode, description]. A null check sends without a reply
        // callback.
        BasicMessageChannel<Any>(registrar.a, "dev.flutter.pigeon.webview_flutter_android.$api.pigeon_newInstance", registrar.a())
            .send(listOf(identifier) + fields, check as BasicMessageChannel.Reply<Any>?)
    }
}
