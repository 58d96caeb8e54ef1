// Stand-in for Cloud Firestore's persistent-cache index manager (the cache is the client's local store, a server's mirror): whether indexes are made automatically, and the indexes made.
package com.google.firebase.firestore;

import java.util.HashSet;
import java.util.Set;

public final class PersistentCacheIndexManager {
    private boolean autoCreation;
    /** The fields indexed so far. */
    final Set<String> indexes = new HashSet<>();

    public synchronized void enableIndexAutoCreation() {
        autoCreation = true;
    }

    public synchronized void disableIndexAutoCreation() {
        autoCreation = false;
    }

    public synchronized boolean isIndexAutoCreationEnabled() {
        return autoCreation;
    }

    public synchronized void deleteAllIndexes() {
        indexes.clear();
    }
}
