// Stand-in for Cloud Firestore's Query: a collection's (or a collection group's) documents in memory, filtered, ordered and limited (or the documents a loaded bundle named), read whatever the source; listeners hear each change.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class Query {
    final List<DocumentSnapshot> documents = new ArrayList<>();
    final FirebaseFirestore firestore;
    final String collectionPath;
    final List<Predicate<Map<String, Object>>> filters = new ArrayList<>();
    Comparator<DocumentSnapshot> order;
    long limit = -1;
    boolean collectionGroup;

    public enum Direction { ASCENDING, DESCENDING }

    Query() {
        this(null, null);
    }

    Query(FirebaseFirestore firestore, String collectionPath) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
    }

    private Query copy() {
        Query query = new Query(firestore, collectionPath);
        query.filters.addAll(filters);
        query.order = order;
        query.limit = limit;
        query.collectionGroup = collectionGroup;
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.add(data -> Objects.equals(data.get(field), value));
        return query;
    }

    public Query whereGreaterThan(String field, Object value) {
        Query query = copy();
        query.filters.add(data -> compare(data.get(field), value) > 0);
        return query;
    }

    public Query whereLessThan(String field, Object value) {
        Query query = copy();
        // A document missing the field matches here, since null compares lowest; Firestore leaves
        // it out.
        query.filters.add(data -> compare(data.get(field), value) < 0);
        return query;
    }

    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        // Documents missing the field sort first here; Firestore's orderBy leaves them out of the
        // results.
        Comparator<DocumentSnapshot> byField = (a, b) -> compare(a.getData().get(field), b.getData().get(field));
        query.order = direction == Direction.DESCENDING ? byField.reversed() : byField;
        return query;
    }

    public Query limit(long limit) {
        Query query = copy();
        // A limit below one is taken here; Firestore throws IllegalArgumentException.
        query.limit = limit;
        return query;
    }

    public Task<QuerySnapshot> get(Source source) {
        return Tasks.forResult(snapshot());
    }

    QuerySnapshot snapshot() {
        if (firestore == null) {
            synchronized (documents) {
                return new QuerySnapshot(new ArrayList<>(documents));
            }
        }
        List<DocumentSnapshot> matched = new ArrayList<>();
        for (DocumentSnapshot document : firestore.collectionDocuments(collectionPath, collectionGroup)) {
            if (filters.stream().allMatch(filter -> filter.test(document.getData()))) {
                matched.add(document);
            }
        }
        if (order != null) {
            matched.sort(order);
        }
        if (limit >= 0 && matched.size() > limit) {
            matched = new ArrayList<>(matched.subList(0, (int) limit));
        }
        return new QuerySnapshot(matched);
    }

    /** The listener hears the query's snapshot now and after each write to the database. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Runnable notify = () -> listener.onEvent(snapshot(), null);
        firestore.listeners.add(notify);
        notify.run();
        return () -> firestore.listeners.remove(notify);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Mixed types throw ClassCastException here; Firestore's filters just don't match them.
        return ((Comparable) a).compareTo(b);
    }
}
