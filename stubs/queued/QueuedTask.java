// An unidentified library's queued task (renamed): the runnable a dispatcher drains.
package queued;

public class QueuedTask {
    public final Runnable runnable;

    public QueuedTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
