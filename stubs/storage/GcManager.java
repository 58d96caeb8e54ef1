// Stand-in for Cloud Firestore's LRU garbage collector (renamed): how many collections it ran, and its scheduled task.
package storage;

import scheduling.TaskScheduler;

public class GcManager {
    /** Time between collections (five minutes). */
    public static final long collectionInterval = 5 * 60 * 1000L;

    public int collections;

    /** The periodic collection: this$0 is its collector. */
    public static class GcTask {
        public final ValueHolder holder;
        public final GcManager this$0;
        public final TaskScheduler scheduler;
        public boolean started;
        public Object scheduled;

        public GcTask(GcManager manager, ValueHolder holder, TaskScheduler scheduler) {
            this.this$0 = manager;
            this.holder = holder;
            this.scheduler = scheduler;
        }
    }
}
