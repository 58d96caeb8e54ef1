/*
 * Runs startup initializers listed in a metadata Bundle, creating each one only after the
 * initializers it depends on. discoverComponents records the matching Initializer classes and then
 * calls initializeComponent for each. initializeComponent recurses depth-first through
 * dependencies() and stores every created component in the components map, so repeat requests
 * return the stored result. A set of in-progress classes lets it detect cycles. One shared
 * instance is reached through getInstance.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.dorsalin.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

public final class AppInitializer {
    /**
     * Guards creation of the singleton; instance is volatile so that the double-checked null test
     * outside the lock sees a fully built object.
     */
    public static final Object lock = new Object();
    public static volatile AppInitializer instance;
    public final HashMap components;
    public final Context appContext;
    public final HashSet discovered;

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.components = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /* Collects every metadata key whose value is the startup marker and initializes those classes. */
    public final void discoverComponents(Bundle bundle) {
        String startupMarker = this.appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    // getString with a null default yields null for absent or non-string values,
                    // so only entries whose value is exactly the marker are picked, and the key is
                    // then loaded as a class name.
                    if (startupMarker.equals(bundle.getString(key, null))) {
                        Class<?> cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                // discovered is a field, so a later call walks earlier classes again; those
                // already in components come from the map without being recreated.
                for (Object cls : this.discovered) {
                    initializeComponent((Class) cls, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /* Creates the component after its dependencies; the set holds classes being created to detect cycles. */
    public final Object initializeComponent(Class cls, HashSet hashSet) {
        boolean traceEnabled;
        Object component;
        HashMap map = this.components;
        traceEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (traceEnabled) {
                androidx.tracing.Trace.beginSection(cls.getSimpleName());
            }
            // Example: A depends on B and B depends on A. Creating A adds A to the set, recursion
            // on B adds B, then B's dependency A is found here and this throws. In a nested call,
            // the parent's catch rethrows it wrapped in StartupException.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize ".concat(cls.getName()).concat(". Cycle detected."));
            }
            if (map.containsKey(cls)) {
                component = map.get(cls);
            } else {
                hashSet.add(cls);
                try {
                    Initializer screenGraphProvider = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List<Class<? extends Initializer<?>>> dependencies = screenGraphProvider.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator<Class<? extends Initializer<?>>> it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class<? extends Initializer<?>> dependency = it.next();
                            if (!map.containsKey(dependency)) {
                                initializeComponent(dependency, hashSet);
                            }
                        }
                    }
                    // create runs only after every listed dependency has been created and stored
                    // in the map.
                    component = screenGraphProvider.create(this.appContext);
                    hashSet.remove(cls);
                    map.put(cls, component);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            }
        } finally {
            Trace.endSection();
        }
        return component;
    }
}
