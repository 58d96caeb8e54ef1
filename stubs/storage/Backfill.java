// Stand-in for Cloud Firestore's local documents view (renamed): recalculates the overlays of documents from the queued mutations.
package storage;

import java.util.Map;
import mutations.MutationGroup;

public class Backfill {
    private final Serializer documents;
    private final QueueStore queue;
    private final Map<String, Object> overlays;
    private final Object index;

    public Backfill(Serializer documents, QueueStore queue, Map<String, Object> overlays, Object index) {
        this.documents = documents;
        this.queue = queue;
        this.overlays = overlays;
        this.index = index;
    }

    /** Saves an overlay for each document that a queued batch touches. */
    public void apply(Map<String, Object> docs) {
        for (MutationGroup group : queue.getAll()) {
            for (String key : group.getKeys()) {
                if (docs.containsKey(key)) {
                    overlays.put(key, group);
                }
            }
        }
    }
}
