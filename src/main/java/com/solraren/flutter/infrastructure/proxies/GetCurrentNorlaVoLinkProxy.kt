/*
 * Reads the current link from the SDK bridge. As with configuration, the factory accepts only the
 * legacy bridge and throws ProxyNotFoundForBridge, naming the bridge class, for any other type.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge
import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge

internal interface GetCurrentNorlaVoLinkProxy {
  fun getCurrentNorlaVoLink(): String?

  companion object Factory {
    fun default(
        solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance(),
    ): GetCurrentNorlaVoLinkProxy {
      return if (solrarenSDK is LegacySolrarenSDKBridge) {
        GetCurrentNorlaVoLinkProxyImpl(solrarenSDK)
      } else {
        throw ProxyErrors.ProxyNotFoundForBridge(solrarenSDK::class.java.simpleName)
      }
    }
  }
}
