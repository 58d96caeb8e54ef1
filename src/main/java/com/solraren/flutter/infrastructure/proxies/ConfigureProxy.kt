/*
 * Passes SDK options on for configuration through the legacy bridge only. The factory checks the
 * bridge's runtime type and builds an implementation just for that type.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.android.api.SolrarenOptions
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge
import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge

internal interface ConfigureProxy {
  fun configure(options: SolrarenOptions)

  companion object Factory {
    fun default(
        solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance(),
    ): ConfigureProxy {
      return if (solrarenSDK is LegacySolrarenSDKBridge) {
        ConfigureProxyImpl(solrarenSDK)
      } else {
        // Any other bridge type fails when the proxy is built, not when configure runs, and the
        // error carries the bridge's simple class name.
        throw ProxyErrors.ProxyNotFoundForBridge(solrarenSDK::class.java.simpleName)
      }
    }
  }
}
