package com.solraren.android.api.bridge.xpf

/**
 * A cross-platform framework (such as Flutter) that hears what the native SDK decides: whether
 * session replay records, the SDK's state, the bridge configuration and masking.
 */
interface ExternalBridgeInterface {
    val bridgeType: ExternalBridgeType

    fun notifyNorlaVoEnabled(enable: Boolean)

    fun notifySDKStateChanges(type: SDKStateChangeType, state: SDKState)

    fun notifyShouldSendInitialInsertion()

    fun notifyNorlaVoQualityChanged(jsonData: String)

    fun updateBridgeConfig(bridgeConfig: String)

    fun notifySrMaskingHasChanged(hasMasking: Boolean)

    fun notifySrMaskingIndicatorHasChanged(enabled: Boolean)

    fun notifyCsInAppEnabled(enable: Boolean)
}

enum class ExternalBridgeType { FLUTTER, REACT_NATIVE, XAMARIN }

/**
 * What changed in the SDK's state: the consent, or whether it tracks.
 */
enum class SDKStateChangeType { OPT_IN, OPT_OUT, TRACKING_STARTED, TRACKING_STOPPED }
