/*
 * Serves Firebase Remote Config to Dart over pigeon message channels. Each host method's handler
 * runs its work on the FlutterFire thread pool and blocks there on the Firebase task. It then
 * replies through a TaskCompletionSource with either [result] or [code, message, details]. The
 * first argument of every host call names the FirebaseApp whose config instance is used. A
 * separate event channel registers one config-update listener per app name in the map that
 * ConfigPlugin holds; cancel and detach remove entries from that same map. Constants and
 * reinitialization are handed to handler objects that run on the same pool and complete a task
 * source.
 */
package io.flutter.plugins.firebase.remoteconfig

import androidx.camera.core.processing.d_2
import camerax.handlers.FirebaseRemoteConfigException
import camerax.handlers.PigeonMessageCodec
import camerax.handlers.RemoteConfigPigeonSettings
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import pigeon.handlers.BackgroundTask
import pigeon.handlers.DeferredTask
import plugin.ConfigPlugin

/** firebase_remote_config's plugin: FirebaseRemoteConfigHostApi on its pigeon channels (settings through PigeonMessageCodec), and the realtime update stream. */
class FirebaseRemoteConfigPlugin : FlutterPlugin, FlutterFirebasePlugin {
    /**
     * A getter, so every access reads ConfigPlugin's map; the registrations therefore outlive this
     * plugin instance and are keyed by app name.
     */
    private val listeners get() = ConfigPlugin.listeners

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        // The method name is appended to this prefix, so fetch listens on
        // "...FirebaseRemoteConfigHostApi.fetch".
        val api = "dev.flutter.pigeon.firebase_remote_config_platform_interface.FirebaseRemoteConfigHostApi."
        // [appName, defaults]
        hostMethod(messenger, api + "setDefaults") { args ->
            @Suppress("UNCHECKED_CAST")
            Tasks.await(remoteConfig(args).setDefaultsAsync(args[1] as Map<String, Any>))
            // setDefaults completes without a value, so Dart's reply is [null].
            null
        }
        // [appName, RemoteConfigPigeonSettings]
        hostMethod(messenger, api + "setConfigSettings") { args ->
            val settings = args[1] as RemoteConfigPigeonSettings
            // Both settings values are in seconds and pass straight into the builder; the call
            // returns only once the settings task has finished.
            Tasks.await(remoteConfig(args).setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(settings.fetchTimeoutSeconds)
                .setMinimumFetchIntervalInSeconds(settings.minimumFetchIntervalSeconds)
                .build()))
            null
        }
        // fetch's task has no value, so the reply is [null]. activate and fetchAndActivate reply
        // with the Boolean that their tasks yield.
        hostMethod(messenger, api + "fetch") { args -> Tasks.await(remoteConfig(args).fetch()) }
        hostMethod(messenger, api + "fetchAndActivate") { args -> Tasks.await(remoteConfig(args).fetchAndActivate()) }
        hostMethod(messenger, api + "activate") { args -> Tasks.await(remoteConfig(args).activate()) }
        // [appName, customSignals]: the tree's step (core/processing/d_2 kind 1) hands them as text to the config's
        // custom-signals holder and waits for its executor, so it runs here on the pool
        hostMethod(messenger, api + "setCustomSignals") { args ->
            val done = TaskCompletionSource<Any?>()
            // run() executes synchronously on this pool thread; the await then holds the reply
            // until the step completes done.
            d_2(args[1], remoteConfig(args), done, 1).run()
            Tasks.await(done.task)
        }
        // [appName]: each parameter's value (its bytes) and where it came from
        hostMethod(messenger, api + "getAll") { args -> ConfigPlugin.parametersToMap(remoteConfig(args).all) }
        // listen {appName}: each event is the list of keys a fetch changed
        EventChannel(messenger, "plugins.flutter.io/firebase_remote_config_updated").setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                // With no arguments, or with no appName among them, the default FirebaseApp's
                // config is used.
                val appName = (arguments as Map<*, *>?)?.get("appName") as String? ?: FirebaseApp.DEFAULT_APP_NAME
                val config = FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance(appName))
                // The returned registration is stored under the app name so that onCancel and
                // detach can remove it.
                listeners[appName] = config.addOnConfigUpdateListener(object : FirebaseRemoteConfig.ConfigUpdateListener {
                    override fun onUpdate(configUpdate: FirebaseRemoteConfig.ConfigUpdate) {
                        // Keys are sorted and copied into a list for the codec, so updated keys
                        // {"b", "a"} arrive as ["a", "b"].
                        events.success(ArrayList(configUpdate.updatedKeys.sorted()))
                    }

                    override fun onError(error: Exception) {
                        // Every listener error reaches Dart with the same code, the exception's
                        // message and no details.
                        events.error("firebase_remote_config", error.message, null)
                    }
                })
            }

            override fun onCancel(arguments: Any?) {
                val appName = (arguments as Map<*, *>?)?.get("appName") as String? ?: FirebaseApp.DEFAULT_APP_NAME
                // Removing an app that has no entry does nothing, thanks to the safe call.
                listeners.remove(appName)?.remove()
            }
        })
        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/firebase_remote_config", this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Every app's listener is removed first, then the map is emptied, so a later listen starts
        // with no entries.
        listeners.values.forEach { it.remove() }
        listeners.clear()
    }

    /** The config's settings, last fetch and parameters, by the tree's handler (pigeon.handlers.BackgroundTask kind 1). */
    override fun getPluginConstantsForFirebaseApp(firebaseApp: FirebaseApp): Task<Map<String, Any>> {
        val source = TaskCompletionSource<Any?>()
        // The task completes only when BackgroundTask sets the source from its pool thread.
        FlutterFirebasePlugin.cachedThreadPool.execute(BackgroundTask(firebaseApp, ConfigPlugin, source))
        // The cast is unchecked because the source is typed Any?; only the handler decides what
        // the value actually is.
        @Suppress("UNCHECKED_CAST")
        return source.task as Task<Map<String, Any>>
    }

    /** The update listeners are dropped, by the tree's handler (pigeon.handlers.DeferredTask kind 4). */
    override fun didReinitializeFirebaseCore(): Task<Void> {
        val source = TaskCompletionSource<Any?>()
        // Runs on the pool as well; the core plugin waits on the returned task.
        FlutterFirebasePlugin.cachedThreadPool.execute(DeferredTask(4, ConfigPlugin, source))
        @Suppress("UNCHECKED_CAST")
        return source.task as Task<Void>
    }

    /**
     * Arguments are positional, with the app name at index 0. FirebaseApp.getInstance throws for
     * an unknown name, and inside work that exception becomes an error reply.
     */
    private fun remoteConfig(args: List<Any?>): FirebaseRemoteConfig =
        FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance(args[0] as String))

    /** A pigeon host method on the remote config codec, run on the FlutterFire pool; failures reply as FirebaseRemoteConfigException's code. */
    private fun hostMethod(messenger: BinaryMessenger, name: String, work: (List<Any?>) -> Any?) {
        // Each call gets its own TaskCompletionSource. The codec decodes the message into the
        // argument list, including RemoteConfigPigeonSettings.
        BasicMessageChannel<Any?>(messenger, name, PigeonMessageCodec()).setMessageHandler { message, reply ->
            val source = TaskCompletionSource<Any?>()
            // The listener is attached before the work starts, so the reply is sent once the
            // source completes, whichever thread completes it.
            source.task.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Pigeon's success envelope is a one-element list, so a null result is sent as
                    // [null].
                    reply.reply(arrayListOf(task.result))
                } else {
                    // Every failure is sent with code "unknown" in its details and the exception's
                    // message, whatever the exception's type.
                    val error = FirebaseRemoteConfigException(task.exception?.message, hashMapOf("code" to "unknown"))
                    reply.reply(arrayListOf(error.code, error.message, error.details))
                }
            }
            // Runs on the pool so that Tasks.await never blocks the platform thread that delivered
            // the message.
            FlutterFirebasePlugin.cachedThreadPool.execute {
                try {
                    // Any exception from the work, including a failed cast of an argument,
                    // completes the source with an error instead of escaping the pool thread.
                    source.setResult(work(message as List<Any?>))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
        }
    }
}
