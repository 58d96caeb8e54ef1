// Stand-in for CameraX's Threads helper: runs a task and tells the waiting thread it is done.
package androidx.camera.core.impl.utils;

import java.util.concurrent.CountDownLatch;

public final class Threads {
    private Threads() {
    }

    /** The run-on-main-and-wait body. */
    public static void a(Runnable runnable, CountDownLatch latch) {
        try {
            runnable.run();
        } finally {
            latch.countDown();
        }
    }
}
