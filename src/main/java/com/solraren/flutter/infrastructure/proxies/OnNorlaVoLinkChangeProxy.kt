/*
 * Declares the proxy that forwards replay link changes to Dart; its factory serves only the legacy
 * SDK bridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge
import io.flutter.plugin.common.MethodChannel

internal interface OnNorlaVoLinkChangeProxy {
    companion object Factory {
        /**
         * channel follows a parameter with a default, so callers that keep the default bridge must
         * pass channel by name.
         */
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance(),
            channel: MethodChannel,
        ): OnNorlaVoLinkChangeProxy = if (solrarenSDK is LegacySolrarenSDKBridge) {
            OnNorlaVoLinkChangeProxyImpl(solrarenSDK, channel)
        } else {
            // Any bridge that is not a LegacySolrarenSDKBridge throws, and the error names its
            // simple class name.
            throw ProxyErrors.ProxyNotFoundForBridge(solrarenSDK::class.java.simpleName)
        }
    }

    fun onNorlaVoLinkChange()
}
