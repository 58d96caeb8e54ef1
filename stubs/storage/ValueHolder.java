// Stand-in for Cloud Firestore's garbage-collected persistence (renamed): its database's transactions and its index worker.
package storage;

public class ValueHolder {
    public final Database database = new Database();
    public final Worker worker = new Worker();

    /** Runs each transaction at once, one at a time. */
    public static class Database {
        public synchronized void runTransaction(String action, Runnable body) {
            body.run();
        }
    }

    public static class Worker {
        public boolean started;

        public void start() {
            started = true;
        }
    }
}
