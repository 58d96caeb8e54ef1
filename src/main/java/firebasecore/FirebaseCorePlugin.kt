package firebasecore

import androidx.camera.core.processing.b_2
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

/** firebase_core's plugin: FirebaseCoreHostApi and FirebaseAppHostApi on their pigeon channels, over the real FirebaseApp. */
class FirebaseCorePlugin : zp.b_2(), FlutterPlugin, CoreApi.PigeonInstanceManager {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        a = binding.applicationContext
        val messenger = binding.binaryMessenger
        val core = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi."
        val app = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi."
        // [appName, options]: the app, initialized once under that name
        ReplyingResult.pooled(messenger, core + "initializeApp") { args ->
            @Suppress("UNCHECKED_CAST")
            initializeApp(args[0] as String, args[1] as Map<String, Any?>)
        }
        // no arguments: the options of the app's resources (values.xml), read by the tree's handler
        ReplyingResult.hostMethod(messenger, core + "optionsFromResource") { _, source ->
            FlutterFirebasePlugin.cachedThreadPool.execute(b_2(5, this, source))
        }
        // no arguments: every app initialized so far (the tree's form, app/dispatch/TaskRunnable kind 5, waits in pending/)
        ReplyingResult.pooled(messenger, core + "initializeCore") {
            Tasks.await(FlutterFirebasePluginRegistry.didReinitializeFirebaseCore())
            FirebaseApp.getApps(a).map(::appResponse)
        }
        // [appName, enabled] (the tree's form, processing/concurrent/TaskRunnable, waits in pending/)
        ReplyingResult.pooled(messenger, app + "setAutomaticResourceManagementEnabled") { args ->
            FirebaseApp.getInstance(args[0] as String).setAutomaticResourceManagementEnabled(args[1] as Boolean)
            null
        }
        // [appName] (the tree's form, imagecapture/TaskRunnable, waits in pending/)
        ReplyingResult.pooled(messenger, app + "delete") { args ->
            FirebaseApp.getInstance(args[0] as String).delete()
            null
        }
        // [appName, enabled]
        ReplyingResult.hostMethod(messenger, app + "setAutomaticDataCollectionEnabled") { args, source ->
            FlutterFirebasePlugin.cachedThreadPool.execute(androidx.camera.video.internal.audio.i_2(args[0], args[1], source, 5))
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    private fun initializeApp(name: String, options: Map<String, Any?>): Map<String, Any?> {
        val firebaseOptions = FirebaseOptions.Builder()
            .setApiKey(options["apiKey"] as String)
            .setApplicationId(options["appId"] as String)
            .setGcmSenderId(options["messagingSenderId"] as String?)
            .setProjectId(options["projectId"] as String?)
            .setDatabaseUrl(options["databaseURL"] as String?)
            .setStorageBucket(options["storageBucket"] as String?)
            .build()
        (options["authDomain"] as String?)?.let { synchronized(cache) { cache[name] = it } }
        val firebaseApp = try {
            FirebaseApp.getInstance(name)
        } catch (e: IllegalStateException) {
            FirebaseApp.initializeApp(a, firebaseOptions, name)
        }
        return appResponse(firebaseApp)
    }

    companion object {
        /** Each app's auth domain, by app name, as Dart's options give it. */
        @JvmField val cache = HashMap<String, String>()

        /** What Dart gets for an app: its name, options, data collection flag and the plugins' constants. */
        @JvmStatic fun appResponse(firebaseApp: FirebaseApp): Map<String, Any?> = mapOf(
            "name" to firebaseApp.name,
            "options" to c(firebaseApp.options),
            "isAutomaticDataCollectionEnabled" to firebaseApp.isDataCollectionDefaultEnabled,
            "pluginConstants" to Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(firebaseApp)),
        )
    }
}
