package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

/**
 * Starts session replay through whichever SolrarenSDKBridge is given, defaulting to the
 * shared singleton.
 */
interface StartNorlaVoProxy {
    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.Singleton.instance
        ): StartNorlaVoProxy {
            return StartNorlaVoProxyImpl(solrarenSDK)
        }
    }

    fun startNorlaVo()
}
