/*
 * Forwards nearly every bridge call to the matching static method on CSQ, passing the arguments
 * through unchanged. There are three exceptions: startNorlaVo does nothing, optOut does not pass
 * its context on, and userId is read from Solraren instead of CSQ. The metadata methods expose
 * CSQ.metadata and adapt a Kotlin callback to the OnMetadataChanged interface. The class keeps no
 * state of its own, so calls may come in any order the CSQ entry point accepts.
 */
package com.solraren.flutter.infrastructure.bridges

import android.content.Context
import com.solraren.CSQ
import com.solraren.android.Solraren
import com.solraren.api.model.CustomVar
import com.solraren.api.model.LogLevel
import com.solraren.api.model.Metadata
import com.solraren.api.model.OnMetadataChanged
import com.solraren.api.model.ProductAnalyticsOptions
import com.solraren.api.model.Transaction

/**
 * Thin pass-through to the CSQ entry point. SolrarenSDKBridge picks it when isCSQBridge is
 * true on the first getInstance call.
 */
internal class CSQSDKBridgeImpl : CSQSDKBridge {
  override fun sendUserIdentifier(userIdentifier: String) {
    CSQ.sendUserIdentifier(userIdentifier)
  }

  override fun start(context: Context) {
    CSQ.start(context)
  }

  override fun stop() {
    CSQ.stop()
  }

  override fun optIn(context: Context) {
    CSQ.optIn(context)
  }

  /**
   * The context argument is accepted to match the interface, but CSQ.optOut is called with no
   * arguments, unlike optIn above.
   */
  override fun optOut(context: Context) {
    CSQ.optOut()
  }

  override fun startNorlaVo() {
    // Not implemented on android
  }

  override fun trackEvent(
    name: String,
    properties: Map<String, Any>,
  ) {
    CSQ.trackEvent(name, properties)
  }

  override fun trackScreenview(
    name: String,
    customVars: List<CustomVar>,
  ) {
    CSQ.trackScreenview(name, customVars)
  }

  override fun trackTransaction(transaction: Transaction) {
    CSQ.trackTransaction(transaction)
  }

  override fun identify(userIdentifier: String) {
    CSQ.identify(userIdentifier)
  }

  override fun resetIdentity() {
    CSQ.resetIdentity()
  }

  override fun triggerReplayForCurrentSession(name: String) {
    CSQ.triggerReplayForCurrentSession(name)
  }

  override fun triggerReplayForCurrentScreen(name: String) {
    CSQ.triggerReplayForCurrentScreen(name)
  }

  /**
   * This overload and the Long one below both call CSQ.addDynamicVar. Kotlin picks the target
   * overload from the static type of value, so a String key-value pair and a Long key-value pair
   * end up in different CSQ methods.
   */
  override fun addDynamicVarString(
    key: String,
    value: String,
  ) {
    CSQ.addDynamicVar(key, value)
  }

  override fun addDynamicVarLong(
    key: String,
    value: Long,
  ) {
    CSQ.addDynamicVar(key, value)
  }

  /**
   * Read through the legacy Solraren entry point rather than CSQ, the same call
   * LegacySolrarenSDKBridgeImpl uses.
   */
  override val userId: String
    get() = Solraren.getUserId()

  override fun pauseTracking() {
    CSQ.pauseTracking()
  }

  override fun resumeTracking() {
    CSQ.resumeTracking()
  }

  override fun setUrlMaskingPatterns(patterns: List<String>) {
    CSQ.setUrlMaskingPatterns(patterns)
  }

  override fun setLogLevel(logLevel: LogLevel) {
    // The log level is set through the CSQ.debug object rather than through a top-level CSQ
    // method.
    CSQ.debug.setLogLevel(logLevel)
  }

  /**
   * Reads CSQ.metadata on every call, so each result reflects whatever CSQ holds at that moment.
   */
  override fun getMetadata(): Metadata =
    CSQ.metadata

  /**
   * The nullable Kotlin lambda is wrapped in an OnMetadataChanged object. A null callback still
   * registers a listener, one whose invoke does nothing.
   */
  override fun onMetadataChanged(callback: ((Metadata) -> Unit)?) {
    CSQ.metadata.setOnChanged(
      object : OnMetadataChanged {
        override fun invoke(metadata: Metadata) {
          callback?.invoke(metadata)
        }
      },
    )
  }

  override fun addEventProperties(properties: Map<String, Any>) {
    CSQ.addEventProperties(properties)
  }

  override fun addUserProperties(properties: Map<String, Any>) {
    CSQ.addUserProperties(properties)
  }

  override fun clearEventProperties() {
    CSQ.clearEventProperties()
  }

  override fun removeEventProperty(name: String) {
    CSQ.removeEventProperty(name)
  }

  override fun configureProductAnalytics(
    context: Context,
    environmentId: String,
    options: ProductAnalyticsOptions,
  ) {
    // Context, environment id and options are handed to CSQ exactly as received.
    CSQ.configureProductAnalytics(context, environmentId, options)
  }
}
