// Stand-in for Firebase Crashlytics (its work is a server's): the user id and keys crash reports would carry, kept in memory.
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
        public volatile String userId;

        public void setUserId(String identifier) {
            userId = identifier;
        }
    }

    /** Crashlytics' background worker. */
    public static class Workers {
        public final ExecutorService common = Executors.newSingleThreadExecutor();
    }
}
