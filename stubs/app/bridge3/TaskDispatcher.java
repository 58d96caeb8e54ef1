// An unidentified library's task queue (renamed): the tasks waiting in order, and the failure that stops the draining.
package app.bridge3;

import java.util.ArrayList;
import queued.QueuedTask;

public class TaskDispatcher {
    public final ArrayList<QueuedTask> pendingTasks = new ArrayList<>();
    public Throwable failure;
}
