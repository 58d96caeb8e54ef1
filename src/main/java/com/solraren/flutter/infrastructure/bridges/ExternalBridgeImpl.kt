/*
 * Receives notifications from the native SDK through ExternalBridgeInterface and relays them to
 * Dart over the MethodChannel. Each notification except notifyShouldSendInitialInsertion first
 * stores its value as a StateObject in the shared SolrarenPluginState, then invokes a named
 * channel method with a map of arguments. The plugin state therefore keeps the latest value of
 * each notification alongside what was sent to Dart. Method names and map keys must match what the
 * Dart side listens for.
 */
package com.solraren.flutter.infrastructure.bridges

import android.content.Context
import com.solraren.android.api.bridge.xpf.ExternalBridgeInterface
import com.solraren.android.api.bridge.xpf.ExternalBridgeType
import com.solraren.android.api.bridge.xpf.SDKState
import com.solraren.android.api.bridge.xpf.SDKStateChangeType
import com.solraren.flutter.infrastructure.core.converter.SDKStateToMapConverter
import com.solraren.flutter.infrastructure.core.states.SolrarenPluginState
import com.solraren.flutter.infrastructure.core.states.StateObject
import io.flutter.plugin.common.MethodChannel

internal class ExternalBridgeImpl(
  private val context: Context?,
  private val channel: MethodChannel,
  private val featuresState: SolrarenPluginState,
) : ExternalBridgeInterface, ExternalBridgeInterfaceCompatibility {
  override fun notifyNorlaVoEnabled(enable: Boolean) {
    // The container id is cleared before the enable flag is stored, which matches the null
    // containerRecordingId sent in the map below.
    featuresState.containerViewIdState = StateObject(null)
    featuresState.norlaVoState = StateObject(enable)

    channel.invokeMethod(
      "requestEnableNorlaVo",
      mapOf(
        "enableSR" to enable,
        "containerRecordingId" to null,
      ),
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun notifySDKStateChanges(
    type: SDKStateChangeType,
    state: SDKState,
  ) {
    // The parameters are shadowed here: type becomes the enum constant's name string, and state
    // becomes the converted map.
    val type = type.name
    val state = SDKStateToMapConverter().convert(state)
    val map =
      mapOf(
        "type" to type,
        "state" to state,
      )
    // The stored state is the same map object that is sent over the channel next.
    featuresState.sdkStateData = StateObject(map)

    channel.invokeMethod(
      "sdkStateChanges",
      map,
    )
  }

  override val bridgeType: ExternalBridgeType = ExternalBridgeType.FLUTTER

  override fun notifyShouldSendInitialInsertion() {
    // An empty list is sent as the argument, because this notification carries no data.
    channel.invokeMethod("notifyNativeSRInitialInsertion", listOf<Any>())
  }

  override fun notifyNorlaVoQualityChanged(jsonData: String) {
    featuresState.serializedSRQualityChanged = StateObject(jsonData)

    channel.invokeMethod(
      "notifyNativeSRQualityChange",
      mapOf(
        "serializedSRQualityChanged" to jsonData,
      ),
    )
  }

  override fun updateBridgeConfig(bridgeConfig: String) {
    featuresState.serializedBridgeConfigState = StateObject(bridgeConfig)

    channel.invokeMethod(
      "updateBridgeConfig",
      mapOf(
        "serializedBridgeConfig" to bridgeConfig,
      ),
    )
  }

  override fun notifySrMaskingHasChanged(hasMasking: Boolean) {
    featuresState.srMaskingEnabled = StateObject(hasMasking)

    // Dart receives the inverted flag while the state keeps the original value. For example,
    // hasMasking true stores true but sends enableUnmaskAll false.
    channel.invokeMethod(
      "requestEnableUnmaskAll",
      mapOf(
        "enableUnmaskAll" to !hasMasking,
      ),
    )
  }

  override fun notifySrMaskingIndicatorHasChanged(enabled: Boolean) {
    featuresState.srMaskingVisualisationEnabled = StateObject(enabled)

    channel.invokeMethod(
      "enableSrMaskingVisualisation",
      mapOf(
        "enableSrMaskingVisualisation" to enabled,
      ),
    )
  }

  override fun notifyCsInAppEnabled(enable: Boolean) {
    featuresState.csInAppState = StateObject(enable)

    channel.invokeMethod(
      "requestEnableCsInApp",
      mapOf(
        "enableCsInApp" to enable,
      ),
    )
  }
}
