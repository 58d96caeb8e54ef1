package firebasecore

import androidx.camera.core.processing.b_2
import app.decoding.ChannelHandler
import app.dispatch.TaskRunnable
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import java.io.ByteArrayOutputStream
import java.util.WeakHashMap
import pigeon.PigeonRegistry

/** firebase_core's plugin: FirebaseCoreHostApi and FirebaseAppHostApi on their pigeon channels, over the real FirebaseApp. */
class FirebaseCorePlugin : zp.b_2(), FlutterPlugin, CoreApi.PigeonInstanceManager, FirebaseCoreMessages.FirebaseAppApi {
    /** Whether initializeCore has run once; later runs first wait for the plugins to reinitialize. */
    var initialized = false

    /** firebase_core's codec: an app's entry goes as its map. */
    object Codec : StandardMessageCodec() {
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) =
            super.writeValue(stream, if (value is PigeonRegistry.Entry) value.toMap() else value)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        synchronized(instances) { instances[this] = true }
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
        // no arguments: every app initialized so far, by the tree's handler (app/dispatch/TaskRunnable kind 5)
        ReplyingResult.hostMethod(messenger, core + "initializeCore", Codec) { _, source ->
            FlutterFirebasePlugin.cachedThreadPool.execute(TaskRunnable(5, this, source))
        }
        // [appName, enabled], by the tree's handler (core/processing/concurrent/TaskRunnable kind 2)
        ReplyingResult.hostMethod(messenger, app + "setAutomaticResourceManagementEnabled") { args, source ->
            FlutterFirebasePlugin.cachedThreadPool.execute(androidx.camera.core.processing.concurrent.TaskRunnable(args[0], args[1], source, 2))
        }
        // [appName], by the tree's handler (core/imagecapture/TaskRunnable's last kind)
        ReplyingResult.hostMethod(messenger, app + "delete") { args, source ->
            FlutterFirebasePlugin.cachedThreadPool.execute(androidx.camera.core.imagecapture.TaskRunnable(7, args[0], source))
        }
        // [appName, enabled], by the tree's handler (app/decoding/ChannelHandler's core kind, running video/internal/audio/i_2 kind 5)
        BasicMessageChannel<Any?>(messenger, app + "setAutomaticDataCollectionEnabled", StandardMessageCodec.INSTANCE)
            .setMessageHandler(ChannelHandler(this, 0))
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

        /** The attached plugin instances, held weakly. */
        @JvmField val instances = WeakHashMap<FirebaseCorePlugin, Boolean>()

        /** What Dart gets for an app: its name, options, data collection flag and the plugins' constants. */
        @JvmStatic fun appResponse(firebaseApp: FirebaseApp): Map<String, Any?> = PigeonRegistry.Entry.of(firebaseApp).toMap()
    }
}
