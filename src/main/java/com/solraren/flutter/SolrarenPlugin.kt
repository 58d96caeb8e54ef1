/*
 * Connects a Flutter app to the com.solraren.android API through the "solraren" method channel,
 * and exposes Flutter's rendering view so native captures can ask Dart for a snapshot. Engine
 * attachment creates the channel, bridge, logger and executor and records app info. Activity
 * attachment stores the activity and observes its lifecycle. Each resume, and each reattach after
 * a configuration change, finds the FlutterView, weakly keeps its engine, registers the surface or
 * texture view with a snapshot listener, and registers the external bridge. Incoming Dart calls
 * become an agent plus execution data that the executor runs.
 */
package com.solraren.flutter

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.solraren.android.api.bridge.flutter.ExternalViewGraphListener
import com.solraren.android.api.bridge.flutter.ExternalViewGraphResult
import com.solraren.android.api.bridge.flutter.FlutterInterface
import com.solraren.android.api.bridge.xpf.ExternalBridgeInterface
import com.solraren.flutter.infrastructure.bridges.ExternalBridgeImpl
import com.solraren.flutter.infrastructure.bridges.FlutterInterfaceBridge
import com.solraren.flutter.infrastructure.bridges.XpfInterfaceBridge
import com.solraren.flutter.infrastructure.core.NorlaVoTreeLogger
import com.solraren.flutter.infrastructure.core.TargetViewPathCreator
import com.solraren.flutter.infrastructure.core.ViewFinder
import com.solraren.flutter.infrastructure.core.method_call_executor.MethodCallExecutor
import com.solraren.flutter.infrastructure.core.method_call_executor.agents.MethodCallAgent
import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.platform_views.FlutterEngineProvider
import com.solraren.flutter.infrastructure.core.platform_views.WebViewRegistrationManager
import com.solraren.flutter.infrastructure.core.states.AppInfoProvider
import com.solraren.flutter.infrastructure.core.states.SolrarenPluginState
import com.solraren.flutter.infrastructure.core.states.StateObject

import io.flutter.embedding.android.FlutterImageView
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.lang.ref.WeakReference

class SolrarenPlugin : FlutterPlugin, ActivityAware, MethodCallHandler, DefaultLifecycleObserver,
  FlutterEngineProvider {
  /**
   * Created in onAttachedToEngine. onMethodCall and snapshot requests use it, so they need engine
   * attachment first.
   */
  private lateinit var channel: MethodChannel
  private var norlaVoTreeLogger: NorlaVoTreeLogger? = null
  private lateinit var executor: MethodCallExecutor
  private lateinit var activity: Activity
  /**
   * Assigned on each registration and read by both detach callbacks, so a registration must have
   * run before a detach.
   */
  private lateinit var view: View
  private lateinit var externalBridgeInterface: ExternalBridgeInterface
  /**
   * Kept so the detach callbacks remove this observer from the same lifecycle it was added to.
   */
  private var observedLifecycle: Lifecycle? = null
  @VisibleForTesting internal val targetViewPathCreator = TargetViewPathCreator()

  /**
   * SolrarenPluginState is used as a value, so it is an object declaration whose state is shared
   * by every plugin instance.
   */
  @VisibleForTesting internal var featuresState: SolrarenPluginState = SolrarenPluginState
  @VisibleForTesting internal var flutterInterfaceBridge: FlutterInterfaceBridge = FlutterInterfaceBridge.FACTORY.default_()
  @VisibleForTesting internal val xpfInterfaceBridge: XpfInterfaceBridge = XpfInterfaceBridge.FACTORY.default_()
  @VisibleForTesting internal var context: Context? = null
  /**
   * Weak, so the plugin does not keep the engine alive. getFlutterEngine returns null before any
   * registration or once the engine is collected.
   */
  @VisibleForTesting internal var flutterEngineReference: WeakReference<FlutterEngine>? = null
  override fun getFlutterEngine(): FlutterEngine? = flutterEngineReference?.get()

  override fun onAttachedToActivity(activityPluginBinding: ActivityPluginBinding) {
    // The cast expects Flutter's HiddenLifecycleReference; any other type throws
    // ClassCastException.
    val lifecycleReference = activityPluginBinding.lifecycle as HiddenLifecycleReference
    // Observing the lifecycle is what triggers onResume, which performs the view registration.
    lifecycleReference.lifecycle.addObserver(this@SolrarenPlugin)
    observedLifecycle = lifecycleReference.lifecycle
    activity = activityPluginBinding.activity
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "solraren")
    channel.setMethodCallHandler(this)
    context = flutterPluginBinding.applicationContext

    // Built once per engine attachment; the same instance is later registered and unregistered
    // with the XPF bridge.
    externalBridgeInterface = ExternalBridgeImpl(context!!, channel, featuresState)
    norlaVoTreeLogger = NorlaVoTreeLogger.create(context!!)
    executor = MethodCallExecutor()
    setAppInfo(context!!)
    // Passes this plugin as a FlutterEngineProvider, so the manager reads the engine through
    // getFlutterEngine.
    WebViewRegistrationManager.initInstance(this)
  }

  override fun onDetachedFromActivity() {
    observedLifecycle?.removeObserver(this@SolrarenPlugin)
    observedLifecycle = null
    flutterInterfaceBridge.unRegisterExternalView(view)
    xpfInterfaceBridge.unregisterExternalBridge(externalBridgeInterface)
  }

  /**
   * Same cleanup as a full detach. The reattach callback re-adds the observer and registers again.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    observedLifecycle?.removeObserver(this@SolrarenPlugin)
    observedLifecycle = null
    flutterInterfaceBridge.unRegisterExternalView(view)
    xpfInterfaceBridge.unregisterExternalBridge(externalBridgeInterface)
  }

  override fun onDetachedFromEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // After this, Dart calls no longer reach onMethodCall. Later ExecutionData would carry a null
    // context.
    channel.setMethodCallHandler(null)
    context = null
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    // A new agent is chosen for every call from its method name. The logger is null if engine
    // attachment has not run.
    val methodCallAgent = MethodCallAgent.of(call.method, channel, norlaVoTreeLogger)
    val executionData = ExecutionData(call, context)
    executor.execute(methodCallAgent, executionData, result)
  }

  override fun onReattachedToActivityForConfigChanges(activityPluginBinding: ActivityPluginBinding) {
    onAttachedToActivity(activityPluginBinding)
    // Registers right away, using the activity just set by onAttachedToActivity, instead of
    // waiting for the next resume.
    registerNewExternalViewFromActivity(activity)
  }

  override fun onResume(owner: LifecycleOwner) {
    registerNewExternalViewFromActivity(activity)
  }

  private fun registerNewExternalViewFromActivity(activity: Activity) {
    view = activity.findViewById<View>(android.R.id.content)!!
    // Without a FlutterView nothing is registered, and the engine reference keeps its previous
    // value.
    val flutterView = getFlutterViewIfAvailable() ?: return

    flutterEngineReference = WeakReference(flutterView.attachedFlutterEngine)

    // A surface view is preferred, with a texture view as the fallback. If neither exists, the
    // method returns before excluding, registering the view, or registering the external bridge.
    val renderView =
      ViewFinder.findFlutterSurfaceView(flutterView) ?: ViewFinder.findFlutterTextureView(flutterView)

    if (renderView == null) {
      return
    }

    // exclude the flutter view as we will take the snapshot from flutter side
    FlutterInterface.excludeExternalView(FlutterImageView::class.java)

    // Bridge to register flutter external view
    flutterInterfaceBridge.registerExternalView(
      renderView,
      object : ExternalViewGraphListener {
        override fun takeSnapShot(
          view: View,
          path: String,
          result: ExternalViewGraphResult,
        ) {
          // Combines the render view with the path supplied by the capture into the root path sent
          // to Dart.
          val rootPath = targetViewPathCreator.create(renderView, path)

          // request dom snapshot to Flutter
          channel.invokeMethod(
            "requestFlutterSnapshot",
            mapOf("rootPath" to rootPath, "pixelRatio" to 1.0),
            object : Result {
              override fun success(response: Any?) {
                // The safe casts turn a missing key or a wrong type into null instead of throwing.
                // For example, {"snapshot": 5} yields null.
                val snapshot = (response as? Map<*, *>)?.get("snapshot") as? String

                val isLongSnapshot = (response as? Map<*, *>)?.get("isLongSnapshot") as? Boolean

                // For example, {"snapshot": "[...]"} without isLongSnapshot calls
                // onSnapshotFailed, then onSnapshotTaken with that snapshot and false.
                if (snapshot == null || isLongSnapshot == null) {
                  result.onSnapshotFailed(view)
                }
                // An incomplete response is still reported, with an empty snapshot as fallback
                result.onSnapshotTaken(view, snapshot ?: "[]", isLongSnapshot ?: false)
              }

              override fun error(
                errorCode: String,
                errorMessage: String?,
                errorDetails: Any?,
              ) {
                // A Dart-side error reports failure for the view being captured.
                result.onSnapshotFailed(view)
                errorDetails.toString()
              }

              override fun notImplemented() {
                // Reached when no Dart handler answers requestFlutterSnapshot.
                result.onSnapshotFailed(view)
              }
            },
          )
        }
      },
    )
    // Register the bridge giving access to Flutter
    xpfInterfaceBridge.registerExternalBridge(externalBridgeInterface)
  }

  /**
   * Returns the [FlutterView] of the activity if one exists.
   */
  private fun getFlutterViewIfAvailable(): FlutterView? {
    val flutterView = ViewFinder.findFlutterView(activity)

    if (flutterView == null) {
      // Logs under the CSLIB tag; the caller then skips registration.
      Log.e("CSLIB", "SolrarenPlugin, no Flutter view found.")
      return null
    }
    return flutterView
  }

  private fun setAppInfo(context: Context) {
    val appInfo = AppInfoProvider.get(context)
    // Replaces appInfoState on the shared state object, which ExternalBridgeImpl also received.
    featuresState.appInfoState = StateObject(appInfo)
  }
}
