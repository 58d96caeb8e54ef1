/*
 * Declares the metadata-change listener contract and a factory that pairs a CSQSDKBridge with the
 * Flutter channel that receives updates. Other bridge types make the factory throw.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge
import io.flutter.plugin.common.MethodChannel

internal interface CSQOnMetadataChangeProxy {

    companion object Factory {

        /**
         * channel has no default and comes after a defaulted parameter, so a call that keeps the
         * default bridge must pass channel by name.
         */
        @Suppress("LocalVariableName", "VariableNaming")
        fun default(
            solrarenSDK: SolrarenSDKBridge = SolrarenSDKBridge.instance,
            channel: MethodChannel,
        ): CSQOnMetadataChangeProxy {
            val _solrarenSDK = solrarenSDK
            if (_solrarenSDK is CSQSDKBridge) {
                return CSQOnMetadataChangeProxyImpl(_solrarenSDK, channel)
            }
            throw ProxyErrors.ProxyNotFoundForBridge(
                bridgeName = solrarenSDK::class.java.simpleName
            )
        }
    }

    fun setMetadataChangeListener()
}
