// Stand-in for Cloud Firestore's mutation queue of one user (renamed): its batches, kept in order.
package storage;

import java.util.ArrayList;
import java.util.List;
import mutations.MutationGroup;

public class QueueStore implements QueryResult {
    public final List<MutationGroup> groups = new ArrayList<>();

    @Override
    public List<MutationGroup> getAll() {
        return new ArrayList<>(groups);
    }
}
