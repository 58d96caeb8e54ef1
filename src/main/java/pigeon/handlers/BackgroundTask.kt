/*
 * Runs one of several background actions chosen by kind, casting first and second to the types
 * that action expects. Kind 0 adds a resolved value to a provider set or queues the provider. Kind
 * 1 completes a TaskCompletionSource with a map of config properties and parameters, or with the
 * exception. Kind 2 hands a string and a login button to LoginButton.c. Any other kind records
 * exception counts as internal keys and then passes a FlutterError to the controller's exception
 * handling.
 */
package pigeon.handlers

import android.util.Log
import com.facebook.login.widget.LoginButton
import com.google.android.gms.tasks.TaskCompletionSource
import config.ConfigComponent
import crashlytics.CrashlyticsRecorder
import inject.ValueProvider
import io.flutter.plugins.firebase.crashlytics.FlutterError
import plugin.ConfigPlugin
import com.google.firebase.FirebaseApp
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

// `kind` selects which of the background actions this instance runs.
class BackgroundTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    /**
     * Builds the kind 1 form, with the app as first and the completion source as second.
     */
    constructor(
        reporter: FirebaseApp,
        plugin: ConfigPlugin,
        completion: TaskCompletionSource<Any?>,
    ) : this(1, reporter, completion)

    override fun run() {
        when (kind) {
            0 -> {
                val t = first as ProviderSet
                val value = second as ValueProvider
                // Locking the set makes the null check and the add one step for any other code
                // that locks the same set.
                synchronized(t) {
                    val values = t.values
                    if (values == null) {
                        // While values is null the provider is queued unresolved, and get() is
                        // called only once values exists.
                        t.pendingProviders.add(value)
                    } else {
                        val x = value.get()
                        values.add(x)
                    }
                }
            }
            1 -> {
                val reporter = first as FirebaseApp
                @Suppress("UNCHECKED_CAST")
                val task = second as TaskCompletionSource<Any?>
                try {
                    val remoteConfig = reporter.getComponent(ConfigComponent::class.java).get("firebase")
                    val map = ConfigPlugin.getConfigProperties(remoteConfig)
                    // The properties go into a new HashMap, and the parameters entry is put into
                    // that copy.
                    val map1 = HashMap(map)
                    map1["parameters"] = ConfigPlugin.parametersToMap(remoteConfig.getAll())
                    task.setResult(map1)
                } catch (e: Exception) {
                    task.setException(e)
                }
            }
            2 -> LoginButton.c(first as String, second as LoginButton)
            else -> {
                val crashlytics = first as CrashlyticsRecorder
                val error = second as FlutterError
                val handler = crashlytics.controller
                val counters = crashlytics.counters
                // Counts are written as decimal strings before the error is handled; for example,
                // a recorded count of 3 becomes "3".
                handler.setInternalKey(
                    "com.crashlytics.on-demand.recorded-exceptions",
                    (counters.recorded as AtomicInteger).get().toString(),
                )
                crashlytics.controller.setInternalKey(
                    "com.crashlytics.on-demand.dropped-exceptions",
                    (counters.dropped as AtomicInteger).get().toString(),
                )
                val handler1 = crashlytics.controller
                val thread = Thread.currentThread()
                val settingsProvider = handler1.settingsProvider
                // Without a settings provider the error is only logged as a warning.
                if (settingsProvider == null) {
                    Log.w("FirebaseCrashlytics", "settingsProvider not set", null)
                } else {
                    handler1.handleException(settingsProvider, thread, error, true)
                }
            }
        }
    }
}
