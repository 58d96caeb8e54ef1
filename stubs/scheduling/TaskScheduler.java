// Stand-in for Cloud Firestore's async queue (renamed): runs a timed task after its delay on one thread.
package scheduling;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    public enum TaskType { GARBAGE_COLLECTION }

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firestore-queue");
        thread.setDaemon(true);
        return thread;
    });

    public ScheduledFuture<?> schedule(TaskType type, long delayMillis, Runnable task) {
        return executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
