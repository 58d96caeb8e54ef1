/*
 * Factory builds the user ID proxy from any SDK bridge, without the legacy type check used by the
 * configure and link proxies.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

internal interface GetUserIdProxy {
  fun getUserId(): String?

  companion object Factory {
    fun default(
        solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance(),
    ): GetUserIdProxy = GetUserIdProxyImpl(solrarenSDK)
  }
}
