// Stand-in for Cloud Firestore's transaction runner's completion step (renamed): an attempt's outcome completes the runner.
package dispatch;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TaskListener implements OnCompleteListener<Object> {
    private final TaskHolder holder;
    private final TaskSnapshot snapshot;

    public TaskListener(TaskHolder holder, TaskSnapshot snapshot) {
        this.holder = holder;
        this.snapshot = snapshot;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (task.isSuccessful()) {
            holder.completion.trySetResult(task.getResult());
        } else {
            holder.completion.trySetException(task.getException());
        }
    }
}
