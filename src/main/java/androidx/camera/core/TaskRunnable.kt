/*
 * Runs one of four actions when executed, casting target and the two arguments according to mode.
 * Modes 0 and 1 pass them to static helpers. Mode 2 reports a loaded resource URL to Dart over a
 * Pigeon channel. Any other mode records a request in a provider and signals the change.
 */
package androidx.camera.core

import android.webkit.WebView
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseUtils
import graph.ComposeScreenGraphProvider
import io.flutter.plugin.common.BasicMessageChannel
import java.util.concurrent.Executor
import app.channel.AesGcmSivParamsHandler
import requests.RequestModel
import values.ModelValue
import webview.WebViewClientHost
import webview.WebViewRegistrar

class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> ImageCapture.d(target as ImageCapture, arg1 as Executor, arg2 as ImageCapture.OnImageCapturedCallback)
            1 -> InAppPurchaseBillingClientWrapperV2V4.b(
                target as InAppPurchaseBillingClientWrapperV2V4,
                arg1 as InAppPurchaseUtils.IAPProductType,
                arg2 as Runnable
            )
            // A fresh channel is built on the registrar's messenger and codec for each call, and
            // the list is sent in the order client, view, url.
            2 -> {
                val client = target as WebViewClientHost.Client
                val view = arg1 as WebView
                val url = arg2 as String
                val api = client.api
                val callback = androidx.camera.camera2.pipe.core.i_2(1)
                val registrar = api.a as WebViewRegistrar
                val messenger = registrar.a
                val codec = registrar.a()
                BasicMessageChannel<Any?>(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onLoadResource",
                    codec
                ).send(listOf(client, view, url), AesGcmSivParamsHandler(callback, 13))
            }
            else -> {
                val provider = target as ComposeScreenGraphProvider
                val model = arg1 as RequestModel
                val value = arg2 as ModelValue?
                provider.requests.add(model)
                val cache = provider.cache
                if (value != null) {
                    cache.valuesByKey.put(model.key, value)
                }
                provider.onChanged.run()
            }
        }
    }
}
