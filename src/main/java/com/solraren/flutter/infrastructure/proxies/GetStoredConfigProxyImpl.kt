/*
 * Builds a snapshot map of the plugin state, reading each state holder's current value at the
 * moment getConfig is called.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.core.states.SolrarenPluginState

internal class GetStoredConfigProxyImpl(
    private val featuresState: SolrarenPluginState,
) : GetStoredConfigProxy {
  override fun getConfig(): Map<String, Any?> {
    // Keys do not match the state field names: for example, enableSR reads norlaVoState and
    // containerRecordingId reads containerViewIdState. Renaming a field leaves its key unchanged,
    // and values may be null.
    return mapOf(
        "enableSR" to featuresState.norlaVoState.value,
        "containerRecordingId" to featuresState.containerViewIdState.value,
        "enableCsInApp" to featuresState.csInAppState.value,
        "appInfo" to featuresState.appInfoState.value,
        "sdkStateData" to featuresState.sdkStateData.value,
        "serializedBridgeConfig" to featuresState.serializedBridgeConfigState.value,
        "enableSrMaskingVisualisation" to
            featuresState.srMaskingVisualisationEnabled.value,
        "serializedSRQualityChanged" to featuresState.serializedSRQualityChanged.value,
    )
  }
}
