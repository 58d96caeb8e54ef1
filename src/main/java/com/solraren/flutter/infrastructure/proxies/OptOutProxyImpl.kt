/*
 * Passes opt-out straight to the SDK bridge with the caller's context.
 */
package com.solraren.flutter.infrastructure.proxies

import android.content.Context
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

class OptOutProxyImpl(private val solrarenSDK: SolrarenSDKBridge) : OptOutProxy {
    override fun optOut(context: Context) = solrarenSDK.optOut(context)
}
