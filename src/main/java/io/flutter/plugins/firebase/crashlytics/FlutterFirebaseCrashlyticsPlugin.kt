/*
 * Connects firebase_crashlytics' method channel to the Crashlytics core from CrashLog, then
 * registers the plugin with FlutterFirebasePluginRegistry. MethodTasks maps each method name to a
 * handler that takes the call and a result source; the first three hand their arguments to
 * runnables on the shared cached pool, while recordError builds the exception text itself and
 * gives the recording to the core's common worker.
 */
package io.flutter.plugins.firebase.crashlytics

import androidx.camera.core.f_2
import androidx.camera.core.i0_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import app.worker2.BackgroundTask
import crashlog.CrashLog
import firebasecore.MethodTasks
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

/** firebase_crashlytics' plugin: channel plugins.flutter.io/firebase_crashlytics over Crashlytics' core. */
class FlutterFirebaseCrashlyticsPlugin : FlutterPlugin, FlutterFirebasePlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The core is fetched once per attach and captured by the recordError handler.
        val core = CrashLog.getInstance().core
        val pool = FlutterFirebasePlugin.cachedThreadPool
        MethodTasks(binding.binaryMessenger, "plugins.flutter.io/firebase_crashlytics", "firebase_crashlytics", mapOf(
            // {identifier}: the tree's handler hands it to Crashlytics' worker
            "Crashlytics#setUserIdentifier" to { call, source -> pool.execute(f_2(5, call.arguments, source)) },
            // {key, value}: the tree's handler hands it to Crashlytics' worker
            "Crashlytics#setCustomKey" to { call, source -> pool.execute(i0_2(2, call.arguments, source)) },
            // {message}: the tree's handler (app/worker2/BackgroundTask kind 0) hands it to Crashlytics' worker
            "Crashlytics#log" to { call, source -> pool.execute(BackgroundTask(0, call.arguments, source)) },
            // {exception, reason, information, fatal}: recorded with the keys and log so far
            "Crashlytics#recordError" to { call, source ->
                val reason = call.argument<String>("reason")
                // For example, exception "StateError" with reason "in build" gives "StateError, in
                // build"; a null reason gives just the exception text, and a missing exception
                // gives the text "null".
                val message = call.argument<String>("exception") + if (reason == null) "" else ", $reason"
                // A missing or null fatal argument counts as non-fatal.
                val fatal = call.argument<Boolean>("fatal") == true
                // The result is set only after recordError has run on the worker, so the count
                // Dart receives includes this error.
                core.workers.common.submit {
                    core.recordError(Exception(message), fatal)
                    source.setResult(mapOf("recorded" to core.recordedErrors.size))
                }
            },
        ))
        // Registering lets firebase_core ask this plugin for its constants and tell it about a
        // reinitialize.
        FlutterFirebasePluginRegistry.registerPlugin("plugins.flutter.io/firebase_crashlytics", this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    /**
     * The constant comes from the app's default data-collection flag and is ready at once, with no
     * pool work.
     */
    override fun getPluginConstantsForFirebaseApp(firebaseApp: FirebaseApp): Task<Map<String, Any>> =
        Tasks.forResult(mapOf("isCrashlyticsCollectionEnabled" to firebaseApp.isDataCollectionDefaultEnabled))

    /**
     * Nothing is held for the old core, so the task completes immediately.
     */
    override fun didReinitializeFirebaseCore(): Task<Void> = Tasks.forResult(null)
}
