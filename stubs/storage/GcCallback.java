// Stand-in for Cloud Firestore's garbage collection run (renamed): counts one collection.
package storage;

public class GcCallback implements Runnable {
    private final ValueHolder holder;
    private final GcManager manager;

    public GcCallback(ValueHolder holder, GcManager manager) {
        this.holder = holder;
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.collections++;
    }
}
