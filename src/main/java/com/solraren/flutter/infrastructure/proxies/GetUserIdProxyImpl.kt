/*
 * Reads userId from the bridge and returns null when it equals the "UNKNOWN" sentinel; otherwise
 * the ID is returned unchanged.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

internal class GetUserIdProxyImpl(private val solrarenSDK: SolrarenSDKBridge) :
    GetUserIdProxy {
  override fun getUserId(): String? {
    val userId = solrarenSDK.userId
    return if (userId == "UNKNOWN") null else userId
  }
}
