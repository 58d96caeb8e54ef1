// Stand-in for Cloud Firestore's DocumentReference: a document of the in-memory database, written and read at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        if (path == null || path.split("/").length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + path + " has an odd number");
        }
        this.firestore = firestore;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Task<Void> set(Map<String, Object> data) {
        firestore.write(Collections.singletonMap(path, data));
        return Tasks.forResult(null);
    }

    /** With merge, the fields given replace those of the stored document, the others stay. */
    public Task<Void> set(Map<String, Object> data, boolean merge) {
        Map<String, Object> merged = new HashMap<>();
        if (merge) {
            Map<String, Object> stored = firestore.read(path);
            if (stored != null) {
                merged.putAll(stored);
            }
        }
        merged.putAll(data);
        return set(merged);
    }

    /** Fails with NOT_FOUND when the document doesn't exist. */
    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore.documentsByPath) {
            if (firestore.read(path) == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
            }
            return set(data, true);
        }
    }

    public Task<Void> delete() {
        firestore.write(Collections.singletonMap(path, null));
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get(Source source) {
        return Tasks.forResult(new DocumentSnapshot(path, path.substring(path.lastIndexOf('/') + 1), firestore.read(path)));
    }

    /** The document's snapshot now and after each write, until the registration is removed (no change here is metadata-only). */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<DocumentSnapshot> listener) {
        Runnable notify = () -> listener.onEvent(get(Source.DEFAULT).getResult(), null);
        firestore.listeners.add(notify);
        notify.run();
        return () -> firestore.listeners.remove(notify);
    }
}
