// Stand-in for Firebase Performance's Remote Config manager: the last failure of its config fetch (the config is a server's).
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    /** The one manager of the process. */
    public static RemoteConfigManager getInstance() {
        return instance;
    }

    public Exception lastFetchError;

    /** The fetch's failure listener body: keeps the error, the cached config stays in use. */
    public static void a(RemoteConfigManager manager, Exception error) {
        manager.lastFetchError = error;
    }

    /** A remote value by its key; nothing is fetched on this machine, so the default. */
    public Long getRemoteConfigValueOrDefault(String key, long defaultValue) {
        return defaultValue;
    }
}
