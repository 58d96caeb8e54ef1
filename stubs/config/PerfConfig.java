// Stand-in for Firebase Performance's config resolver (its remote values are a server's): Remote Config's values, the device cache, and a flag's value from it.
package config;

import com.google.firebase.perf.config.RemoteConfigManager;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import util.Maybe;

public class PerfConfig {
    private static final PerfConfig instance = new PerfConfig();

    public final RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
    public final Map<String, String> deviceCache = new ConcurrentHashMap<>();

    public static PerfConfig getInstance() {
        return instance;
    }

    /** The flag's value as the device cache keeps it, if it does. */
    public Maybe<String> resolveString(LogSourceNameFlag flag) {
        return Maybe.of(deviceCache.get(flag.deviceCacheKey()));
    }
}
