// Stand-in for Cloud Firestore's mutation queue reads (renamed): all queued mutation batches.
package storage;

import java.util.List;

public interface QueryResult {
    List<mutations.MutationGroup> getAll();
}
