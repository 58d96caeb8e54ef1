// appcompat's AppCompatDelegate with its serial executor under the R8 name a merged runnable uses (the served class keeps it package-private).
package androidx.appcompat.app;

import java.util.concurrent.Executor;

public final class AppCompatDelegateAccess {
    private AppCompatDelegateAccess() {
    }

    /** The serial executor: a() starts the next queued task. */
    public static class c_2 extends AppCompatDelegate.SerialExecutor {
        public c_2(Executor executor) {
            super(executor);
        }

        public void a() {
            scheduleNext();
        }
    }
}
