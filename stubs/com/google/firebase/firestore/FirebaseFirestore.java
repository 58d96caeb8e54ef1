// Stand-in for Cloud Firestore's client (its work is a server's): an in-memory database per Firebase app.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    static final Map<String, FirebaseFirestore> instances = new HashMap<>();
    /** The queries that loaded bundles named, by name. */
    final Map<String, Query> namedQueries = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        return instances.computeIfAbsent(app.getName(), name -> new FirebaseFirestore());
    }

    /** The query a loaded bundle named so, or null when no bundle did. */
    public Task<Query> getNamedQuery(String name) {
        synchronized (namedQueries) {
            return Tasks.forResult(namedQueries.get(name));
        }
    }

    /** A void client call of cloud_firestore's (such as waiting for pending writes): nothing is pending in memory. */
    public Task<Void> execute() {
        return Tasks.forResult(null);
    }

    /** Stops this instance: it is dropped, and a later getInstance makes a new one. */
    public Task<Void> terminate() {
        synchronized (FirebaseFirestore.class) {
            instances.values().remove(this);
        }
        return Tasks.forResult(null);
    }
}
