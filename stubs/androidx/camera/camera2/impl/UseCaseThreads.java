// Stand-in for CameraX camera2-pipe's use-case threads: runs a task on its sequential executor.
package androidx.camera.camera2.impl;

import java.util.concurrent.Executor;

public class UseCaseThreads {
    public final Executor sequentialExecutor;

    public UseCaseThreads(Executor sequentialExecutor) {
        this.sequentialExecutor = sequentialExecutor;
    }

    public static void a(UseCaseThreads threads, Runnable task) {
        threads.sequentialExecutor.execute(task);
    }
}
