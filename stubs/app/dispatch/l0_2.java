// Stand-in for Cloud Firestore's sync engine (R8 name; writes are acknowledged by a server): the local store's mutation queue of written batches, the remote store, and who waits for which batch.
package app.dispatch;

import com.google.android.gms.tasks.TaskCompletionSource;
import hl.g0_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class l0_2 extends SyncEngine {
    public final LocalStore a = new LocalStore();
    public final g0_2 b;
    /** The tasks waiting for each batch id. */
    public final HashMap<Integer, List<TaskCompletionSource<Void>>> j = new HashMap<>();

    public l0_2(g0_2 remoteStore) {
        super(remoteStore);
        b = remoteStore;
        remoteStore.engine = this;
    }

    public static class LocalStore {
        public final MutationQueue c = new MutationQueue();
    }

    /** The written batches the server hasn't acknowledged, by id. */
    public static class MutationQueue {
        private final TreeSet<Integer> pending = new TreeSet<>();
        private int nextBatchId = 1;

        synchronized int add() {
            int batchId = nextBatchId++;
            pending.add(batchId);
            return batchId;
        }

        /** The highest batch id not acknowledged yet, -1 when none is pending. */
        public synchronized int i() {
            return pending.isEmpty() ? -1 : pending.last();
        }

        synchronized List<Integer> acknowledgeAll() {
            List<Integer> acknowledged = new ArrayList<>(pending);
            pending.clear();
            return acknowledged;
        }
    }

    /** A batch was written locally; with the network on it is sent and acknowledged at once. */
    public synchronized void write() {
        a.c.add();
        if (b.h) {
            acknowledgeAll();
        }
    }

    /** The pending batches are acknowledged: whoever waits for one of them goes on. */
    public synchronized void acknowledgeAll() {
        for (int batchId : a.c.acknowledgeAll()) {
            List<TaskCompletionSource<Void>> waiters = j.remove(batchId);
            if (waiters != null) {
                for (TaskCompletionSource<Void> waiter : waiters) {
                    waiter.setResult(null);
                }
            }
        }
    }
}
