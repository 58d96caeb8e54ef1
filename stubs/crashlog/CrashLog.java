// Stand-in for Firebase Crashlytics (its work is a server's): the user id, keys, log lines and recorded errors crash reports would carry, kept in memory.
package crashlog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashLog {
    static final CrashLog instance = new CrashLog();
    public final Core core = new Core();

    public static CrashLog getInstance() {
        return instance;
    }

    public static class Core {
        public final Workers workers = new Workers();
        /** Crashlytics' background worker as its log write reaches it, and when this core started. */
        public final Workers backgroundWorker = workers;
        public final long startTime = System.currentTimeMillis();
        /** Each log line's time since the start. */
        public final java.util.List<Long> logTimes = new java.util.concurrent.CopyOnWriteArrayList<>();
        public volatile String userId;

        public final java.util.Map<String, String> customKeys = new java.util.concurrent.ConcurrentHashMap<>();
        public final java.util.List<String> logs = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Each recorded error: its message, whether it was fatal, and the keys and log at that time. */
        public final java.util.List<java.util.Map<String, Object>> recordedErrors = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void setUserId(String identifier) {
            userId = identifier;
        }

        public void setCustomKey(String key, String value) {
            customKeys.put(key, value);
        }

        public void log(String message) {
            logs.add(message);
        }

        public void recordError(Throwable error, boolean fatal) {
            java.util.Map<String, Object> report = new java.util.HashMap<>();
            report.put("message", error.getMessage());
            report.put("fatal", fatal);
            report.put("userId", userId);
            report.put("keys", new java.util.HashMap<>(customKeys));
            report.put("logs", new java.util.ArrayList<>(logs));
            recordedErrors.add(report);
        }
    }

    /** Crashlytics' background worker. */
    public static class Workers {
        public final ExecutorService common = Executors.newSingleThreadExecutor();
        public final ExecutorService queue = common;
    }
}
