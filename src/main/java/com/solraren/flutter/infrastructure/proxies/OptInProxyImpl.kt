/*
 * Passes opt-in straight to the SDK bridge with the caller's context.
 */
package com.solraren.flutter.infrastructure.proxies

import android.content.Context
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

class OptInProxyImpl(private val solrarenSDK: SolrarenSDKBridge) : OptInProxy {
    override fun optIn(context: Context) = solrarenSDK.optIn(context)
}
