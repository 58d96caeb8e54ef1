/*
 * Bridges Dart's analytics host API to the Android FirebaseAnalytics client. onAttachedToEngine
 * first stores the client in a, then registers one handler per Dart method on channels that share
 * a name prefix. logEvent and setConsent convert their arguments inline. resetAnalyticsData and
 * the two id getters each hand a runnable to firebase_core's cached thread pool. Every handler
 * reads a only when called, so each depends on attachment having assigned it, and bundleOf turns
 * the Dart parameter map into a Bundle recursively.
 */
package yp

import android.os.Bundle
import androidx.camera.core.processing.b_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import firebasecore.ReplyingResult
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

/** firebase_analytics' plugin: FirebaseAnalyticsHostApi on its pigeon channels, over the FirebaseAnalytics instance it calls (a). */
class i_2 : FlutterPlugin, FlutterFirebasePlugin {
    /**
     * Assigned only in onAttachedToEngine; reading it earlier, directly or through analytics,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var a: FirebaseAnalytics

    /** The instance under the name the tree's getAppInstanceId runnable reads. */
    val analytics: FirebaseAnalytics get() = a

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        a = FirebaseAnalytics.getInstance(binding.applicationContext)
        val messenger = binding.binaryMessenger
        // Each channel name is this prefix followed by the Dart method name, as in api +
        // "logEvent", so every suffix must match the Dart side exactly.
        val api = "dev.flutter.pigeon.firebase_analytics_platform_interface.FirebaseAnalyticsHostApi."
        // [eventName, parameters]
        ReplyingResult.pooled(messenger, api + "logEvent") { args ->
            a.logEvent(args[0] as String? ?: throw IllegalArgumentException("eventName is required"), bundleOf(args.getOrNull(1) as Map<*, *>?))
            // Replying null completes the call with no value.
            null
        }
        // [{consentType name: granted}]
        ReplyingResult.pooled(messenger, api + "setConsent") { args ->
            val consent = HashMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()
            // An entry whose value is null is skipped, so that consent type is left out of the map
            // rather than set either way.
            for ((type, granted) in args[0] as Map<*, *>) {
                if (granted != null) {
                    // Only the Boolean true grants; false or any other non-null value denies. A
                    // key that is not a ConsentType constant name makes valueOf throw
                    // IllegalArgumentException.
                    consent[FirebaseAnalytics.ConsentType.valueOf(type as String)] =
                        if (granted == true) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
                }
            }
            // An empty argument map still calls setConsent, with an empty map.
            a.setConsent(consent)
            null
        }
        // no arguments: the tree's handler drops the measured data
        ReplyingResult.hostMethod(messenger, api + "resetAnalyticsData") { _, source ->
            FlutterFirebasePlugin.cachedThreadPool.execute(b_2(4, this, source))
        }
        // no arguments: the session id, by the tree's handler (camera2/impl/x_2's last kind)
        ReplyingResult.hostMethod(messenger, api + "getSessionId") { _, source ->
            FlutterFirebasePlugin.cachedThreadPool.execute(androidx.camera.camera2.impl.x_2(7, source, this))
        }
        // no arguments: the tree's runnable (app/bridge3/SyncRunnable, its last kind) waits for the id off the main thread
        ReplyingResult.hostMethod(messenger, api + "getAppInstanceId") { _, source ->
            FlutterFirebasePlugin.cachedThreadPool.execute(app.bridge3.SyncRunnable(2, source, this))
        }
        // Registering under this channel name lets firebase_core's registry reach
        // getPluginConstantsForFirebaseApp and didReinitializeFirebaseCore.
        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/firebase_analytics", this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /**
     * There are no per-app constants, so this returns a task that is already complete with an
     * empty map.
     */
    override fun getPluginConstantsForFirebaseApp(firebaseApp: FirebaseApp): Task<Map<String, Any>> = Tasks.forResult(HashMap())

    /**
     * There is nothing to redo here, so the task is already finished.
     */
    override fun didReinitializeFirebaseCore(): Task<Void> = Tasks.forResult(null)

    /**
     * A null map gives an empty Bundle, which is what logEvent passes when Dart sends no second
     * argument. Keys must be Strings, or the cast throws ClassCastException.
     */
    private fun bundleOf(parameters: Map<*, *>?): Bundle {
        val bundle = Bundle()
        // Dart integers may arrive as Int or Long, and both are stored with putLong, so a value of
        // 5 becomes the long 5 either way. Nested maps and lists of maps recurse into this method.
        parameters?.forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key as String, value)
                is Int -> bundle.putLong(key as String, value.toLong())
                is Long -> bundle.putLong(key as String, value)
                is Double -> bundle.putDouble(key as String, value)
                is Boolean -> bundle.putBoolean(key as String, value)
                // A null value is kept as a null String, so the key is still present in the
                // Bundle.
                null -> bundle.putString(key as String, null)
                // an e-commerce event's items: each a Bundle, as the analytics client reads them
                is Iterable<*> -> bundle.putParcelableArray(key as String, value.map {
                    // Every list element must be a map. For example, a list of strings throws
                    // here, and the message names the first element's type and the key.
                    bundleOf(it as? Map<*, *> ?: throw IllegalArgumentException("Unsupported value type: " + it?.javaClass?.simpleName + " in list at key " + key))
                }.toTypedArray())
                is Map<*, *> -> bundle.putBundle(key as String, bundleOf(value))
                else -> throw IllegalArgumentException("Unsupported value type: " + value.javaClass.simpleName)
            }
        }
        return bundle
    }
}
