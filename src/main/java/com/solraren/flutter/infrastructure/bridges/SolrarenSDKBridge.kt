/*
 * Declares the main SDK bridge interface, with a companion that builds one implementation on the
 * first getInstance call. The choice is made once: if SolrarenPluginState.isCSQBridge is true, the
 * CSQ bridge is used, otherwise the legacy one. Later changes to the flag have no effect until
 * resetInstance clears the instance.
 */
package com.solraren.flutter.infrastructure.bridges

import android.content.Context
import com.solraren.flutter.infrastructure.core.states.SolrarenPluginState
import com.solraren.flutter.infrastructure.core.states.StateObject

interface SolrarenSDKBridge {
  fun sendUserIdentifier(userIdentifier: String)

  fun start(context: Context)

  fun optIn(context: Context)

  fun optOut(context: Context)

  fun startNorlaVo()

  fun triggerReplayForCurrentSession(name: String)

  fun triggerReplayForCurrentScreen(name: String)

  fun resumeTracking()

  val userId: String

  companion object Singleton {
    private var instance: SolrarenSDKBridge? = null

    fun getInstance(): SolrarenSDKBridge {
      if (instance == null) {
        instance =
          if (SolrarenPluginState.isCSQBridge.value) {
            CSQSDKBridgeImpl()
          } else {
            LegacySolrarenSDKBridgeImpl()
          }
      }
      return instance!!
    }

    fun resetInstance() {
      instance = null
      // The flag is reset to false as well, so the next getInstance yields the legacy bridge
      // unless the flag is set true again first.
      SolrarenPluginState.isCSQBridge = StateObject(false)
    }
  }
}
