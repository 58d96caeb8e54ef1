/*
 * Declares the opt-out proxy; its factory wraps any SDK bridge, by default the shared instance.
 */
package com.solraren.flutter.infrastructure.proxies

import android.content.Context
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface OptOutProxy {
    companion object Factory {
        fun default(solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.getInstance()): OptOutProxy = OptOutProxyImpl(solrarenSDK)
    }

    fun optOut(context: Context)
}
