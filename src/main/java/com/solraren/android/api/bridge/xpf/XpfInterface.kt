package com.solraren.android.api.bridge.xpf

import android.webkit.WebView
import com.solraren.android.Solraren
import com.solraren.android.api.bridge.xpf.model.BridgeConfig
import com.solraren.android.core.CoreModule
import com.solraren.android.core.features.config.isFeatureFlagEnabled
import kotlinx.serialization.json.Json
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
        externalBridge.updateBridgeConfig(Json.encodeToString(BridgeConfig.serializer(), bridgeConfig()))
    }

    /**
     * Each registered bridge hears the project configuration as it is now, once it is fetched.
     */
    internal fun updateBridgeConfigs() =
        externalBridges.forEach { it.updateBridgeConfig(Json.encodeToString(BridgeConfig.serializer(), bridgeConfig())) }

    /**
     * The project configuration as a cross-platform framework needs it.
     */
    private fun bridgeConfig(): BridgeConfig {
        val core = CoreModule.instance
        val config = core?.configuration?.projectConfig
        return BridgeConfig(
            isCrashReporterEnabled = core.isFeatureFlagEnabled("crash_reporter"),
            isApiErrorsEnabled = core.isFeatureFlagEnabled("api_errors"),
            tagId = config?.tagId,
            featureFlags = config?.featureFlags.orEmpty(),
            maskingRules = config?.maskingRules,
        )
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
