// Stand-in for Cloud Firestore's async queue (renamed): runs tasks on one thread in order; a blocking task holds the queue until its semaphore is released.
package asyncutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class TaskQueue {
    private final Executor executor = Executors.newSingleThreadExecutor();

    public void enqueue(Runnable task) {
        executor.execute(task);
    }

    public static class SerialExecutor {
        public static class BlockingTask extends SerialExecutor {
            public final Semaphore semaphore = new Semaphore(0);
        }
    }
}
