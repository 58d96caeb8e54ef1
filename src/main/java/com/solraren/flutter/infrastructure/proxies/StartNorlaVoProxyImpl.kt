/*
 * Starts NorlaVo by delegating to the injected bridge, whatever its type, and keeps no state here.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge

class StartNorlaVoProxyImpl(
    private val solrarenSDK: SolrarenSDKBridge
) : StartNorlaVoProxy {
    override fun startNorlaVo() {
        return solrarenSDK.startNorlaVo()
    }
}
