// Stand-in for Cloud Firestore's serial task queue: a task's failure stops the queue.
package taskqueue;

public class SerialTaskQueue {
    public Throwable failure;

    public void onTaskFailed(Throwable error) {
        failure = error;
    }

    public static class Task {
        public final SerialTaskQueue queue;

        public Task(SerialTaskQueue queue) {
            this.queue = queue;
        }
    }
}
