// Stand-in for Cloud Firestore's gRPC call provider (renamed): the task that makes its channel.
package loading;

import com.google.android.gms.tasks.Task;

public class TaskLoader {
    public Task<Object> task;
}
