/*
 * Declares a transaction proxy whose factory chooses an implementation from the runtime type of
 * the SDK bridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge
import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge

interface SendTransactionProxy {
    companion object Factory {
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.Singleton.instance
        ): SendTransactionProxy {
            // Legacy bridges get SendTransactionProxyImpl and CSQSDKBridge gets
            // CSQSendTransactionProxyImpl, while any other type throws ProxyNotFoundForBridge
            // naming its simple class.
            return when (solrarenSDK) {
                is LegacySolrarenSDKBridge -> SendTransactionProxyImpl(solrarenSDK)
                is CSQSDKBridge -> CSQSendTransactionProxyImpl(solrarenSDK)
                else -> throw ProxyErrors.ProxyNotFoundForBridge(
                    solrarenSDK::class.java.simpleName
                )
            }
        }
    }

    fun sendTransaction(transaction: SolrarenTransaction)
}
