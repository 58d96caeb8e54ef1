// Stand-in for a Firebase task queue (renamed): a pending task completes its source when the task before it is done.
package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskQueue {
    public static class PendingTask {
        public final TaskCompletionSource<Object> taskCompletionSource = new TaskCompletionSource<>();
    }
}
