/*
 * Turns an SDKState into a two-entry map of its opt-in and tracking flags, keyed "isOptIn" and
 * "isTracking".
 */
package com.solraren.flutter.infrastructure.core.converter

import com.solraren.android.api.bridge.xpf.SDKState

class SDKStateToMapConverter {
    fun convert(state: SDKState): Map<String, Any?> {
        return mapOf(
            "isOptIn" to state.isOptIn,
            "isTracking" to state.isTracking
        )
    }
}
