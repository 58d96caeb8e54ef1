// Stand-in for Firebase Remote Config (its values are a server's): this machine's template is the defaults set (each change a new version); a fetch takes it, an activation makes it active, and listeners hear over the realtime stream (internal/d_2) the keys a new version changed. It is the custom-signals holder (im.i_2, its R8 name) that core/processing/d_2 sets them on.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class FirebaseRemoteConfig extends im.i_2 {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;
    public static final int LAST_FETCH_STATUS_THROTTLED = 2;

    private static final Map<String, FirebaseRemoteConfig> instances = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();
    private final List<ConfigUpdateListener> listeners = new ArrayList<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long fetchTimeMillis = -1;
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;
    private long templateVersion;
    private long fetchedVersion;
    private com.google.firebase.remoteconfig.internal.d_2 realtime;

    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return instances.computeIfAbsent(app.getName(), name -> new FirebaseRemoteConfig());
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        Map<String, String> before = new HashMap<>(defaults);
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            // Each value is stored as String.valueOf of it, so a byte[] gives its array text here,
            // whereas Remote Config stores the string the bytes encode.
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (!before.equals(defaults)) {
            templateVersion++;
            if (realtime != null) realtime.templateChanged(templateVersion);
        }
        return Tasks.forResult(null);
    }

    /** The template's version: one more for each change of the defaults. */
    public synchronized long templateVersion() {
        return templateVersion;
    }

    /** The realtime stream's auto-fetch: a version newer than the fetched one is fetched, and the listeners hear the keys it changes against the active config. */
    public void fetchVersion(long version) {
        Set<String> updated = new HashSet<>();
        List<ConfigUpdateListener> heard;
        synchronized (this) {
            if (version <= fetchedVersion) return;
            fetch();
            for (String key : union(active.keySet(), fetched.keySet())) {
                if (!Objects.equals(active.get(key), fetched.get(key))) {
                    updated.add(key);
                }
            }
            heard = new ArrayList<>(listeners);
        }
        if (!updated.isEmpty()) {
            for (ConfigUpdateListener listener : heard) {
                listener.onUpdate(new ConfigUpdate(updated));
            }
        }
    }

    /** The realtime stream failed for good. */
    public void notifyError(Exception error) {
        List<ConfigUpdateListener> heard;
        synchronized (this) {
            heard = new ArrayList<>(listeners);
        }
        for (ConfigUpdateListener listener : heard) {
            listener.onError(error);
        }
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        settings = configSettings;
        return Tasks.forResult(null);
    }

    public synchronized FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    /**
     * Always copies the defaults and reports success, unlike Remote Config, which fetches the
     * server's template and throttles fetches made within the minimum fetch interval; the
     * settings' interval is never read here, and the status never becomes failure or throttled.
     */
    public synchronized Task<Void> fetch() {
        fetched = new HashMap<>(defaults);
        fetchedVersion = templateVersion;
        fetchTimeMillis = System.currentTimeMillis();
        lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
        return Tasks.forResult(null);
    }

    /** True when a fetched template became active. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null || fetched.equals(active)) {
            fetched = null;
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : union(defaults.keySet(), active.keySet())) {
            all.put(key, active.containsKey(key)
                    ? new FirebaseRemoteConfigValue(active.get(key), VALUE_SOURCE_REMOTE)
                    : new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT));
        }
        return all;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(fetchTimeMillis, lastFetchStatus, settings);
    }

    /** The first listener opens the realtime stream; the last one to go closes it. */
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        com.google.firebase.remoteconfig.internal.d_2 stream;
        synchronized (this) {
            listeners.add(listener);
            if (realtime == null) realtime = new com.google.firebase.remoteconfig.internal.d_2(this);
            stream = realtime;
        }
        stream.start();
        return () -> {
            synchronized (FirebaseRemoteConfig.this) {
                listeners.remove(listener);
                if (listeners.isEmpty()) realtime.stop();
            }
        };
    }

    private static Set<String> union(Set<String> a, Set<String> b) {
        Set<String> all = new HashSet<>(a);
        all.addAll(b);
        return all;
    }

    public interface ConfigUpdateListener {
        void onUpdate(ConfigUpdate configUpdate);

        void onError(Exception error);
    }

    public interface ConfigUpdateListenerRegistration {
        void remove();
    }

    public static final class ConfigUpdate {
        private final Set<String> updatedKeys;

        ConfigUpdate(Set<String> updatedKeys) {
            this.updatedKeys = updatedKeys;
        }

        public Set<String> getUpdatedKeys() {
            return updatedKeys;
        }
    }

    /** A value as a string, and where it came from. */
    public static final class FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        FirebaseRemoteConfigValue(String value, int source) {
            this.value = value;
            this.source = source;
        }

        public String asString() {
            return value;
        }

        public byte[] asByteArray() {
            return value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }

        public int getSource() {
            return source;
        }
    }

    /** When the last fetch was, how it went, and the settings. */
    public static final class FirebaseRemoteConfigInfo {
        private final long fetchTimeMillis;
        private final int lastFetchStatus;
        private final FirebaseRemoteConfigSettings settings;

        FirebaseRemoteConfigInfo(long fetchTimeMillis, int lastFetchStatus, FirebaseRemoteConfigSettings settings) {
            this.fetchTimeMillis = fetchTimeMillis;
            this.lastFetchStatus = lastFetchStatus;
            this.settings = settings;
        }

        public long getFetchTimeMillis() {
            return fetchTimeMillis;
        }

        public int getLastFetchStatus() {
            return lastFetchStatus;
        }

        public FirebaseRemoteConfigSettings getConfigSettings() {
            return settings;
        }
    }
}
