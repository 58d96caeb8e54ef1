// Stand-in for Play services location's old-API result callback (R8 name): completes the registration's task.
package qg;

import com.google.android.gms.tasks.TaskCompletionSource;

public class l_2 {
    public final TaskCompletionSource<Object> source;
    public final v registration;

    @SuppressWarnings("unchecked")
    public l_2(TaskCompletionSource<?> source, v registration) {
        this.source = (TaskCompletionSource<Object>) source;
        this.registration = registration;
    }
}
