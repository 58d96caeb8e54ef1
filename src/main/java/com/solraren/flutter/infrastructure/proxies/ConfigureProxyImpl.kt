/*
 * The constructor accepts only the legacy bridge, so options go straight to its configure call
 * with no type check here.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.android.api.SolrarenOptions
import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge

internal class ConfigureProxyImpl(
    private val solrarenSDK: LegacySolrarenSDKBridge,
) : ConfigureProxy {
  override fun configure(options: SolrarenOptions) {
    solrarenSDK.configure(options)
  }
}
