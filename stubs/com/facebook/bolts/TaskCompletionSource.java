// Stand-in for Facebook Bolts' TaskCompletionSource: completes its task once.
package com.facebook.bolts;

public class TaskCompletionSource<T> {
    public final Task<T> task = new Task<>();

    public boolean trySetResult(T result) {
        return task.complete(result, null, false);
    }

    public boolean trySetError(Exception error) {
        return task.complete(null, error, false);
    }

    public boolean trySetCancelled() {
        return task.complete(null, null, true);
    }
}
