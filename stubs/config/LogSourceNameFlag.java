// Stand-in for Firebase Performance's log-source config flag (renamed): its device cache key, and the log sources known by their remote id.
package config;

import java.util.HashMap;
import java.util.Map;

public class LogSourceNameFlag {
    public static LogSourceNameFlag instance;
    /** The log sources Firebase's servers give ids to; none are known on this machine. */
    public static final Map<Long, String> logSourceNames = new HashMap<>();

    public final int kind;

    public LogSourceNameFlag(int kind) {
        this.kind = kind;
    }

    public String deviceCacheKey() {
        return "com.google.firebase.perf.LogSourceName";
    }
}
