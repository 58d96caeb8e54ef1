package com.solraren.android.api.bridge.xpf

import android.webkit.WebView
import com.solraren.android.Solraren
import com.solraren.android.api.model.CustomVar
import com.solraren.android.core.communication.heap.HeapInterface
import com.solraren.android.internal.features.norlavo.NorlaVoFeature
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Where a cross-platform framework registers its bridge and its WebViews, and reports its screen
 * views.
 */
object XpfInterface {
    val externalBridges = CopyOnWriteArrayList<ExternalBridgeInterface>()

    /**
     * The bridge hears at once whether session replay records and the SDK's state.
     */
    @JvmStatic
    fun registerExternalBridge(externalBridge: ExternalBridgeInterface) {
        externalBridges.addIfAbsent(externalBridge)
        externalBridge.notifyNorlaVoEnabled(NorlaVoFeature.instance != null)
        externalBridge.notifySDKStateChanges(SDKStateChangeType.TRACKING_STARTED, Solraren.sdkState)
    }

    @JvmStatic
    fun unregisterExternalBridge(externalBridge: ExternalBridgeInterface) {
        externalBridges.remove(externalBridge)
    }

    @JvmStatic
    fun registerWebView(webView: WebView, viewId: Long) {
        com.solraren.android.internal.features.webviewbridge.WebViewBridgeRegistry.register(webView)
    }

    @JvmStatic
    fun unregisterWebView(webView: WebView) {
        com.solraren.android.internal.features.webviewbridge.WebViewBridgeRegistry.unregister(webView)?.controller?.stop()
    }

    @JvmStatic
    fun trackScreenView(screenName: String, dynamicVars: List<CustomVar>, heapSourceInfo: HeapInterface.HeapSourceInfo?) {
        Solraren.send(screenName, dynamicVars.toTypedArray())
    }
}
