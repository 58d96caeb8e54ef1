// Stand-in for Cloud Firestore's transaction runner (renamed): the update function, its source and the queue it runs on.
package dispatch;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.Executor;
import java.util.function.Function;
import sources.TaskSource;

public class TaskHolder {
    public final TaskSource source;
    public final Function<TaskSnapshot, Task<Object>> function;
    public final Queue queue;
    /** The runner's outcome: the update function's result once its attempt is done. */
    public final TaskCompletionSource<Object> completion = new TaskCompletionSource<>();

    public TaskHolder(TaskSource source, Function<TaskSnapshot, Task<Object>> function, Executor executor) {
        this.source = source;
        this.function = function;
        this.queue = new Queue(executor);
    }

    public static class Queue {
        public final Executor executor;

        public Queue(Executor executor) {
            this.executor = executor;
        }
    }
}
