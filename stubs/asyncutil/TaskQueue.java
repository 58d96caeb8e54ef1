// Stand-in for Cloud Firestore's async queue (renamed): runs tasks on one thread in order; a blocking task holds the queue until its semaphore is released.
package asyncutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class TaskQueue {
    private final Executor executor = Executors.newSingleThreadExecutor();

    /** Runs the task in turn; the returned task completes after it (or with its failure). */
    public com.google.android.gms.tasks.Task<Void> enqueue(Runnable task) {
        com.google.android.gms.tasks.TaskCompletionSource<Void> done = new com.google.android.gms.tasks.TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                task.run();
                done.setResult(null);
            } catch (RuntimeException e) {
                done.setException(e);
            }
        });
        return done.getTask();
    }

    public static class SerialExecutor {
        public static class BlockingTask extends SerialExecutor {
            public final Semaphore semaphore = new Semaphore(0);
        }
    }
}
