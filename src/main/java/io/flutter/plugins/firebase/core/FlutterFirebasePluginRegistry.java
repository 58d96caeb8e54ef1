/*
 * Keeps the FlutterFire plugins that registered themselves, keyed by channel name, and passes
 * firebase_core's two requests on to each of them. Both static requests run on the shared cached
 * pool, copy the map under its lock, wait for each plugin's Task in registration order, and
 * complete a TaskCompletionSource with the collected result or the first exception.
 */
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** firebase_core's registry of the other FlutterFire plugins, by their channel name. */
public final class FlutterFirebasePluginRegistry {
    /**
     * Insertion order is kept; registering a channel name again replaces its plugin but keeps the
     * original position.
     */
    private static final Map<String, FlutterFirebasePlugin> registeredPlugins = new LinkedHashMap<>();

    private FlutterFirebasePluginRegistry() {
    }

    public static void registerPlugin(String channelName, FlutterFirebasePlugin plugin) {
        synchronized (registeredPlugins) {
            registeredPlugins.put(channelName, plugin);
        }
    }

    /**
     * A copy, so the slow awaits below run without holding the lock and registerPlugin is not
     * blocked meanwhile.
     */
    private static Map<String, FlutterFirebasePlugin> plugins() {
        synchronized (registeredPlugins) {
            return new LinkedHashMap<>(registeredPlugins);
        }
    }

    /** Each registered plugin's constants for the app, under its channel name. */
    public static Task<Map<String, Object>> getPluginConstantsForFirebaseApp(FirebaseApp firebaseApp) {
        TaskCompletionSource<Map<String, Object>> source = new TaskCompletionSource<>();
        // Tasks.await may not run on the main thread, so the waiting is moved onto the pool and
        // the caller gets a Task back.
        FlutterFirebasePlugin.cachedThreadPool.execute(() -> {
            try {
                Map<String, Object> constants = new HashMap<>();
                for (Map.Entry<String, FlutterFirebasePlugin> entry : plugins().entrySet()) {
                    // Plugins are asked one at a time; the first failure ends the loop, the later
                    // plugins are not asked and no partial map is returned.
                    constants.put(entry.getKey(), Tasks.await(entry.getValue().getPluginConstantsForFirebaseApp(firebaseApp)));
                }
                source.setResult(constants);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /** Completes once every registered plugin has dropped what it held for the old core. */
    public static Task<Void> didReinitializeFirebaseCore() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FlutterFirebasePlugin.cachedThreadPool.execute(() -> {
            try {
                for (FlutterFirebasePlugin plugin : plugins().values()) {
                    Tasks.await(plugin.didReinitializeFirebaseCore());
                }
                source.setResult(null);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
