package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** What every FlutterFire plugin shares: the pool their host calls run on, and what firebase_core asks each of them. */
public interface FlutterFirebasePlugin {
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /** The constants Dart gets for this plugin with an app it initializes. */
    Task<Map<String, Object>> getPluginConstantsForFirebaseApp(FirebaseApp firebaseApp);

    /** Called when firebase_core initializes again (a hot restart): the plugin drops what it held. */
    Task<Void> didReinitializeFirebaseCore();
}
