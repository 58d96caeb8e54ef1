package com.solraren.android.core.system

/**
 * The network the device is on, as the SDK last heard it (the active one until a change is told).
 */
class NetworkInfoProvider(deviceInfo: DeviceInfo) {
    @Volatile
    var connectionType: ConnectionType = deviceInfo.getActiveConnectionType()

    companion object {
        /** A change of network heard by the provider's listener. */
        @JvmStatic
        fun a(provider: NetworkInfoProvider, type: ConnectionType) {
            provider.connectionType = type
        }
    }
}
