/*
 * Forwards every bridge call to a static method on the older Solraren entry point and keeps no
 * state. Dynamic variables, screen names and transactions all go through overloads of
 * Solraren.send, and the compiler picks each one from the static argument types. This means
 * changing a parameter type here can silently switch which send overload runs.
 */
package com.solraren.flutter.infrastructure.bridges

import android.content.Context
import androidx.core.util.Consumer
import com.solraren.android.Solraren
import com.solraren.android.api.SolrarenOptions
import com.solraren.android.api.model.CustomVar
import com.solraren.android.api.model.Transaction

/**
 * Drives the older Solraren entry point. SolrarenSDKBridge picks it when isCSQBridge is
 * false on the first getInstance call.
 */
internal class LegacySolrarenSDKBridgeImpl : LegacySolrarenSDKBridge {
  override fun configure(options: SolrarenOptions) {
    Solraren.configure(options)
  }

  override fun sendDynamicVar(
    key: String,
    value: String,
  ) {
    // The String overload of send. The Long overload below differs only in the type of value.
    Solraren.send(key, value)
  }

  override fun sendDynamicVar(
    key: String,
    value: Long,
  ) {
    Solraren.send(key, value)
  }

  override fun sendScreenName(
    screenName: String,
    customVars: Array<CustomVar>,
  ) {
    // Custom variables are passed as an Array here, whereas the CSQ bridge passes a List.
    Solraren.send(screenName, customVars)
  }

  override fun sendTransaction(transaction: Transaction) {
    Solraren.send(transaction)
  }

  override fun sendUserIdentifier(userIdentifier: String) {
    Solraren.sendUserIdentifier(userIdentifier)
  }

  override fun start(context: Context) {
    Solraren.start(context)
  }

  override fun optIn(context: Context) {
    Solraren.optIn(context)
  }

  override fun optOut(context: Context) {
    Solraren.optOut(context)
  }

  override fun startNorlaVo() {
    Solraren.startNorlaVo()
  }

  override fun triggerReplayForCurrentSession(name: String) {
    Solraren.triggerReplayForCurrentSession(name)
  }

  override fun triggerReplayForCurrentScreen(name: String) {
    Solraren.triggerReplayForCurrentScreen(name)
  }

  /**
   * Returns Solraren's link as is, which can be null.
   */
  override fun currentNorlaVoLink(): String? {
    return Solraren.currentNorlaVoLink()
  }

  override fun onNorlaVoLinkChange(callback: ((String) -> Unit)?) {
    // The Kotlin lambda is adapted to an androidx Consumer. A null callback passes null to
    // onNorlaVoLinkChange.
    Solraren.onNorlaVoLinkChange(callback?.let { Consumer<String> { s -> it.invoke(s) } })
  }

  override fun stopTracking() {
    Solraren.stopTracking()
  }

  override fun resumeTracking() {
    Solraren.resumeTracking()
  }

  override val userId: String
    get() = Solraren.getUserId()
}
