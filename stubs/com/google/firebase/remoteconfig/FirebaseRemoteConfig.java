// Stand-in for Firebase Remote Config (its values are a server's): this machine's template is the defaults set; a fetch takes it, an activation makes it active, and listeners hear the keys a fetch changed.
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

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;

    private static final Map<String, FirebaseRemoteConfig> instances = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();
    private final List<ConfigUpdateListener> listeners = new ArrayList<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long fetchTimeMillis = -1;
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return instances.computeIfAbsent(app.getName(), name -> new FirebaseRemoteConfig());
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        settings = configSettings;
        return Tasks.forResult(null);
    }

    public synchronized FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    public Task<Void> fetch() {
        Set<String> updated = new HashSet<>();
        List<ConfigUpdateListener> heard;
        synchronized (this) {
            Map<String, String> before = fetched == null ? active : fetched;
            for (String key : union(before.keySet(), defaults.keySet())) {
                if (!Objects.equals(before.get(key), defaults.get(key))) {
                    updated.add(key);
                }
            }
            fetched = new HashMap<>(defaults);
            fetchTimeMillis = System.currentTimeMillis();
            lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
            heard = new ArrayList<>(listeners);
        }
        if (!updated.isEmpty()) {
            for (ConfigUpdateListener listener : heard) {
                listener.onUpdate(new ConfigUpdate(updated));
            }
        }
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

    public synchronized ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        return () -> {
            synchronized (FirebaseRemoteConfig.this) {
                listeners.remove(listener);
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
