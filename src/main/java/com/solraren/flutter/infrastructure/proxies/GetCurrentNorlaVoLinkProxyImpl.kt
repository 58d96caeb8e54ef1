/*
 * Fetches the current link from the legacy bridge and turns the inactive marker into null.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge

internal class GetCurrentNorlaVoLinkProxyImpl(
    private val solrarenSDK: LegacySolrarenSDKBridge,
) : GetCurrentNorlaVoLinkProxy {
  override fun getCurrentNorlaVoLink(): String? {
    val currentNorlaVoLink = solrarenSDK.currentNorlaVoLink()
    // The bridge reports "INACTIVE" when there is no link, so callers get null instead of that
    // string; every other value is returned as is.
    return if (currentNorlaVoLink == "INACTIVE") null else currentNorlaVoLink
  }
}
