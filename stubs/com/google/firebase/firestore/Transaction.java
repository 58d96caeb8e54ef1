// Stand-in for Cloud Firestore's Transaction: reads the in-memory database and keeps its writes, which commit together only when no document it read has changed since.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Transaction {
    final FirebaseFirestore firestore;
    /** The documents read, by path, as they were read (null: missing). */
    private final Map<String, Map<String, Object>> reads = new HashMap<>();
    private final WriteBatch writes;

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
        this.writes = new WriteBatch(firestore);
    }

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    public DocumentSnapshot get(DocumentReference document) {
        Map<String, Object> data = firestore.read(document.path);
        synchronized (reads) {
            reads.put(document.path, data);
        }
        return new DocumentSnapshot(document.path, document.path.substring(document.path.lastIndexOf('/') + 1), data);
    }

    public Transaction set(DocumentReference document, Map<String, Object> data) {
        writes.set(document, data);
        return this;
    }

    public Transaction update(DocumentReference document, Map<String, Object> data) {
        writes.update(document, data);
        return this;
    }

    public Transaction delete(DocumentReference document) {
        writes.delete(document);
        return this;
    }

    /** False when a document read has changed since (the attempt is to be retried); else the writes commit. */
    boolean commit() {
        synchronized (firestore.documentsByPath) {
            synchronized (reads) {
                for (Map.Entry<String, Map<String, Object>> read : reads.entrySet()) {
                    if (!Objects.equals(read.getValue(), firestore.read(read.getKey()))) {
                        return false;
                    }
                }
            }
            FirebaseFirestore.await(writes.commit());
        }
        return true;
    }
}
