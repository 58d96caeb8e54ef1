/*
 * Declares the opt-in proxy; its factory wraps any SDK bridge, by default the shared instance.
 */
package com.solraren.flutter.infrastructure.proxies

import android.content.Context
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface OptInProxy {
    companion object Factory {
        fun default(solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance()): OptInProxy = OptInProxyImpl(solrarenSDK)
    }

    fun optIn(context: Context)
}
