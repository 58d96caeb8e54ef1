package com.solraren.flutter.infrastructure.proxies

import android.content.Context
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

interface StartProxy {
    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.Singleton.instance
        ): StartProxy {
            return StartProxyImpl(solrarenSDK)
        }
    }

    /**
     * Needs an Android Context; works with any SolrarenSDKBridge, with no runtime type check.
     */
    fun start(context: Context)
}
