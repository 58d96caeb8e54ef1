// Stand-in for Facebook Bolts' Task: a result, an error or a cancellation, set once.
package com.facebook.bolts;

public class Task<T> {
    T result;
    Exception error;
    boolean cancelled;
    boolean completed;

    synchronized boolean complete(T result, Exception error, boolean cancelled) {
        if (completed) {
            return false;
        }
        this.result = result;
        this.error = error;
        this.cancelled = cancelled;
        completed = true;
        notifyAll();
        return true;
    }

    public synchronized boolean isCompleted() {
        return completed;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getError() {
        return error;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    /** A static class: decompiled callers reach its members through Task.Companion. */
    public static final class Companion {
        /** The delay's cancellation body: the scheduled completion is cancelled, and so is the task. */
        public static void b(java.util.concurrent.ScheduledFuture<?> future, TaskCompletionSource<Void> completion) {
            future.cancel(true);
            completion.trySetCancelled();
        }

        /** The continueWith body: runs the continuation on the finished task unless cancelled. */
        public static void g(CancellationToken token, TaskCompletionSource completion, Continuation continuation, Task task) {
            if (token != null && token.isCancellationRequested()) {
                completion.trySetCancelled();
                return;
            }
            try {
                completion.trySetResult(continuation.then(task));
            } catch (Exception e) {
                completion.trySetError(e);
            }
        }
    }
}
