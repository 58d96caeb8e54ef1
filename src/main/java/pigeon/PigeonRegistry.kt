package pigeon

import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

/** firebase_core's pigeon messages of initialization. */
class PigeonRegistry {
    /** What Dart gets for an initialized app: its name, options, data collection flag and each plugin's constants for it. */
    class Entry(
        @JvmField val name: String,
        @JvmField val options: Map<String, Any?>,
        @JvmField val isAutomaticDataCollectionEnabled: Boolean,
        @JvmField val pluginConstants: Map<String, Any?>,
    ) {
        fun toMap(): Map<String, Any?> = mapOf(
            "name" to name,
            "options" to options,
            "isAutomaticDataCollectionEnabled" to isAutomaticDataCollectionEnabled,
            "pluginConstants" to pluginConstants,
        )

        companion object {
            /** The app's entry; waits for the registered plugins' constants, so not on the main thread. */
            @JvmStatic
            fun of(app: FirebaseApp): Entry = Entry(
                app.name,
                zp.b_2.c(app.options),
                app.isDataCollectionDefaultEnabled,
                Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app)),
            )
        }
    }
}
