/*
 * Holds plugin-wide settings in one singleton. Each property's getter wraps the private backing
 * field in a newly built StateObject, and each setter keeps only the incoming wrapper's value. A
 * value changes only by assigning through the property; setting the value of a wrapper fetched
 * earlier does not reach the backing field. The properties are independent and can be read or
 * written in any order.
 */
package com.solraren.flutter.infrastructure.core.states

object SolrarenPluginState {

    /**
     * Fixes the JVM accessor names as getIsCSQBridge and setIsCSQBridge, so Java callers see these
     * rather than the names Kotlin derives for an is-prefixed property.
     */
    @get:JvmName("getIsCSQBridge")
    @set:JvmName("setIsCSQBridge")
    var isCSQBridge: StateObject<Boolean>
        get() = StateObject(_isCSQBridge)
        set(isCSQBridgeState) {
            _isCSQBridge = isCSQBridgeState.value
        }

    var containerViewIdState: StateObject<Int?>
        get() = StateObject(_containerViewId)
        set(id) {
            _containerViewId = id.value
        }

    var serializedBridgeConfigState: StateObject<String>
        get() = StateObject(serializedBridgeConfig)
        set(bridgeConfigState) {
            serializedBridgeConfig = bridgeConfigState.value
        }

    var srMaskingEnabled: StateObject<Boolean>
        get() = StateObject(_srMaskingEnabled)
        set(enable) {
            _srMaskingEnabled = enable.value
        }

    var appInfoState: StateObject<Map<String, Any>>
        get() = StateObject(appInfo)
        set(appInfoState) {
            appInfo = appInfoState.value
        }

    var csInAppState: StateObject<Boolean>
        get() = StateObject(_csInAppEnabled)
        set(enable) {
            _csInAppEnabled = enable.value
        }

    var norlaVoState: StateObject<Boolean>
        get() = StateObject(_norlaVoEnabled)
        set(enable) {
            _norlaVoEnabled = enable.value
        }

    var srMaskingVisualisationEnabled: StateObject<Boolean>
        get() = StateObject(_srMaskingVisualisationEnabled)
        set(enable) {
            _srMaskingVisualisationEnabled = enable.value
        }

    var serializedSRQualityChanged: StateObject<String>
        get() = StateObject(_serializedSRQualityChanged)
        set(serializedSRQualityState) {
            _serializedSRQualityChanged = serializedSRQualityState.value
        }

    var sdkStateData: StateObject<Map<String, Any>>
        get() = StateObject(_sdkStateData)
        set(sdkState) {
            _sdkStateData = sdkState.value
        }

    /**
     * Until a setter runs, the booleans are false except the masking flag, the container id is
     * null, the serialized strings are an empty JSON object, and the maps are empty.
     */
    private var _isCSQBridge: Boolean = false

    private var _containerViewId: Int? = null

    private var serializedBridgeConfig: String = "{}"

    private var appInfo: Map<String, Any> = mapOf()

    private var _csInAppEnabled: Boolean = false

    private var _norlaVoEnabled: Boolean = false

    private var _srMaskingEnabled: Boolean = true

    private var _srMaskingVisualisationEnabled: Boolean = false

    private var _serializedSRQualityChanged: String = "{}"

    private var _sdkStateData: Map<String, Any> = mapOf()
}
