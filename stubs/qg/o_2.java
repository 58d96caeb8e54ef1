// Stand-in for Play services location's status callback (R8 name): completes the registration's task.
package qg;

import com.google.android.gms.tasks.TaskCompletionSource;

public class o_2 {
    public final Object status;
    public final TaskCompletionSource<Object> source;

    @SuppressWarnings("unchecked")
    public o_2(Object status, TaskCompletionSource<?> source) {
        this.status = status;
        this.source = (TaskCompletionSource<Object>) source;
    }
}
