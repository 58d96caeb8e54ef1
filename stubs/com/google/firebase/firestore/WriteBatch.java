// Stand-in for Cloud Firestore's WriteBatch: the writes, applied together on commit, or none when an update finds no document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final Map<String, Map<String, Object>> sets = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> updates = new LinkedHashMap<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference document, Map<String, Object> data) {
        sets.put(document.path, data);
        return this;
    }

    /**
     * Dotted keys stay whole field names here, unlike Firestore, which reads them as nested field
     * paths.
     */
    public WriteBatch update(DocumentReference document, Map<String, Object> data) {
        updates.put(document.path, data);
        return this;
    }

    public WriteBatch delete(DocumentReference document) {
        sets.put(document.path, null);
        return this;
    }

    public Task<Void> commit() {
        synchronized (firestore.documentsByPath) {
            Map<String, Map<String, Object>> writes = new LinkedHashMap<>(sets);
            // Updates apply after every set and delete, unlike Firestore, which applies a batch's
            // writes in call order.
            for (Map.Entry<String, Map<String, Object>> update : updates.entrySet()) {
                Map<String, Object> stored = writes.containsKey(update.getKey()) ? writes.get(update.getKey()) : firestore.read(update.getKey());
                if (stored == null) {
                    return Tasks.forException(new FirebaseFirestoreException("No document to update: " + update.getKey(), FirebaseFirestoreException.Code.NOT_FOUND));
                }
                Map<String, Object> merged = new HashMap<>(stored);
                merged.putAll(update.getValue());
                writes.put(update.getKey(), merged);
            }
            firestore.write(writes);
        }
        return Tasks.forResult(null);
    }
}
