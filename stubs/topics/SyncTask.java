// Stand-in for Firebase Cloud Messaging's topics subscriber (renamed; a topic sync is a server's work): the pending topic operations ("S!topic" subscribe, "U!topic" unsubscribe) and whether a sync is scheduled or running; a sync applies them to the install's topics.
package topics;

import com.google.firebase.messaging.FirebaseMessaging;
import java.util.ArrayDeque;

public class SyncTask {
    public final Store store = new Store();
    public boolean busy;
    private final FirebaseMessaging messaging;

    public SyncTask(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    public static class Store {
        private final ArrayDeque<String> operations = new ArrayDeque<>();

        public synchronized String peek() {
            return operations.peek();
        }

        public synchronized void add(String operation) {
            operations.add(operation);
        }

        synchronized String poll() {
            return operations.poll();
        }
    }

    /** Syncs the pending operations in order (there is no server to wait for, so the delay is not kept). */
    public void scheduleSync(long delayMillis) {
        synchronized (this) {
            busy = true;
        }
        for (String operation = store.poll(); operation != null; operation = store.poll()) {
            String topic = operation.substring(2);
            if (operation.startsWith("S!")) {
                messaging.topics.add(topic);
            } else {
                messaging.topics.remove(topic);
            }
        }
        synchronized (this) {
            busy = false;
        }
    }
}
