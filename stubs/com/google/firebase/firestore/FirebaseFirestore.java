// Stand-in for Cloud Firestore's client (its work is a server's): an in-memory database per Firebase app: documents by path, the listeners of its queries, the network switch.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    static final Map<String, FirebaseFirestore> instances = new HashMap<>();
    /** The queries that loaded bundles named, by name. */
    final Map<String, Query> namedQueries = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        return instances.computeIfAbsent(app.getName(), name -> new FirebaseFirestore(app));
    }

    /** What a client of this instance is made from (R8 names): the factory of its components (a), context (b), database id (c), persistence key (d), credentials (e), app check (f), settings (j), the lock (k) and the async queue (l). */
    public settings.FirestoreSettingsListener a = value -> new dispatch.DispatchFactory((settings.FirestoreSettings) value);
    public final android.content.Context b;
    public final String c;
    public final String d;
    public final Object e = null;
    public final Object f = null;
    public settings.FirestoreSettings j = new settings.FirestoreSettings();
    public final Object k = new Object();
    public final asyncutil.TaskQueue l = new asyncutil.TaskQueue();
    /** Makes this instance's client once, from its settings; the client's online state is this instance's network switch. */
    public final ClientProvider clientProvider = new ClientProvider();

    public final class ClientProvider {
        public app.dispatch.FirestoreClient client;

        public synchronized void ensureConfigured() {
            if (client == null) {
                client = new app.dispatch.w(b, new dispatch.DispatchConfig(c, d, j.a, j.b), e, f, j, l, null);
                client.connectivityTracker.stateListener = state -> {
                    synchronized (FirebaseFirestore.this) {
                        networkEnabled = state != dispatch.ConnectivityState.OFFLINE;
                    }
                    if (state == dispatch.ConnectivityState.OFFLINE) {
                        engine().b.disable();
                    }
                };
            }
        }
    }

    FirebaseFirestore(FirebaseApp app) {
        b = app.getApplicationContext();
        c = app.getOptions().getProjectId() + "/(default)";
        d = app.getPersistenceKey();
        byPersistenceKey.put(d, this);
    }

    /** The query a loaded bundle named so, or null when no bundle did. */
    public Task<Query> getNamedQuery(String name) {
        synchronized (namedQueries) {
            return Tasks.forResult(namedQueries.get(name));
        }
    }

    /** Waiting for the pending writes (cloud_firestore's waitForPendingWrites), on the client's queue (the tree's camera2/impl/u_2 kind 2): done once the server acknowledged them. */
    public Task<Void> execute() {
        com.google.android.gms.tasks.TaskCompletionSource<Void> source = new com.google.android.gms.tasks.TaskCompletionSource<>();
        clientProvider.ensureConfigured();
        l.enqueue(new androidx.camera.camera2.impl.u_2(2, clientProvider.client, source));
        return source.getTask();
    }

    /** The client's sync engine. */
    app.dispatch.l0_2 engine() {
        clientProvider.ensureConfigured();
        return ((app.dispatch.w) clientProvider.client).i;
    }

    /** Stops this instance: it is dropped, and a later getInstance makes a new one. */
    public Task<Void> terminate() {
        synchronized (FirebaseFirestore.class) {
            instances.values().remove(this);
        }
        return Tasks.forResult(null);
    }

    /** The documents, by path ("collection/id"). */
    final Map<String, Map<String, Object>> documentsByPath = new TreeMap<>();
    /** Run after each write: the query listeners. */
    final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private boolean networkEnabled = true;
    private boolean used;

    private final PersistentCacheIndexManager indexManager = new PersistentCacheIndexManager();

    /** The index manager of the local cache, which is always on here. */
    public PersistentCacheIndexManager getPersistentCacheIndexManager() {
        return indexManager;
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }

    /** document(path) under its R8 name. */
    public DocumentReference d(String path) {
        return document(path);
    }

    public Query collection(String collectionPath) {
        return new Query(this, collectionPath);
    }

    /** The documents of every collection with this id, wherever it is. */
    public Query collectionGroup(String collectionId) {
        Query query = new Query(this, collectionId);
        query.collectionGroup = true;
        return query;
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    private static final java.util.concurrent.ExecutorService transactionRunner = java.util.concurrent.Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "firestore-transaction");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Runs the function on a background thread, then commits its writes; when a document it read
     * changed meanwhile, or the function failed as ABORTED, it runs again, up to the options'
     * attempts (then ABORTED).
     */
    public <TResult> Task<TResult> runTransaction(TransactionOptions options, Transaction.Function<TResult> function) {
        com.google.android.gms.tasks.TaskCompletionSource<TResult> source = new com.google.android.gms.tasks.TaskCompletionSource<>();
        transactionRunner.execute(() -> {
            try {
                for (int attempt = 1; attempt <= options.getMaxAttempts(); attempt++) {
                    Transaction transaction = new Transaction(this);
                    TResult result;
                    try {
                        result = function.apply(transaction);
                    } catch (FirebaseFirestoreException e) {
                        // an attempt that failed as aborted is run again, like one whose commit failed
                        if (e.getCode() == FirebaseFirestoreException.Code.ABORTED && attempt < options.getMaxAttempts()) {
                            continue;
                        }
                        throw e;
                    }
                    if (transaction.commit()) {
                        source.setResult(result);
                        return;
                    }
                }
                source.setException(new FirebaseFirestoreException("Transaction failed all retries.", FirebaseFirestoreException.Code.ABORTED));
            } catch (RuntimeException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /** A finished task's result; its failure thrown as it is. */
    static <T> T await(Task<T> task) {
        if (!task.isSuccessful()) {
            Exception failure = task.getException();
            throw failure instanceof RuntimeException ? (RuntimeException) failure : new RuntimeException(failure);
        }
        return task.getResult();
    }

    /** The documents directly in the collection (or, for a group, in each collection with that id), in path order. */
    List<DocumentSnapshot> collectionDocuments(String collectionPath, boolean group) {
        List<DocumentSnapshot> documents = new ArrayList<>();
        synchronized (documentsByPath) {
            used = true;
            for (Map.Entry<String, Map<String, Object>> entry : documentsByPath.entrySet()) {
                String path = entry.getKey();
                int slash = path.lastIndexOf('/');
                String parent = slash > 0 ? path.substring(0, slash) : "";
                if (slash > 0 && (group ? parent.substring(parent.lastIndexOf('/') + 1) : parent).equals(collectionPath)) {
                    documents.add(new DocumentSnapshot(path, path.substring(slash + 1), new HashMap<>(entry.getValue())));
                }
            }
        }
        return documents;
    }

    /** Applies the writes (path to new fields, null deletes) at once, then tells the listeners. */
    void write(Map<String, Map<String, Object>> writes) {
        synchronized (documentsByPath) {
            used = true;
            for (Map.Entry<String, Map<String, Object>> entry : writes.entrySet()) {
                if (entry.getValue() == null) {
                    documentsByPath.remove(entry.getKey());
                } else {
                    documentsByPath.put(entry.getKey(), new HashMap<>(entry.getValue()));
                }
            }
        }
        app.dispatch.l0_2 engine = engine();
        l.enqueue(engine::write);
        for (Runnable listener : listeners) {
            listener.run();
        }
        app.dispatch.FirestoreClient client = clientProvider.client;
        if (client != null) {
            for (EventListener<Void> listener : client.getRegistry().listeners) {
                listener.onEvent(null, null);
            }
        }
    }

    Map<String, Object> read(String path) {
        synchronized (documentsByPath) {
            used = true;
            Map<String, Object> data = documentsByPath.get(path);
            return data == null ? null : new HashMap<>(data);
        }
    }

    public synchronized Task<Void> disableNetwork() {
        networkEnabled = false;
        app.dispatch.l0_2 engine = engine();
        l.enqueue(() -> engine.b.disable());
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> enableNetwork() {
        networkEnabled = true;
        app.dispatch.l0_2 engine = engine();
        l.enqueue(() -> engine.b.b());
        return Tasks.forResult(null);
    }

    public synchronized boolean isNetworkEnabled() {
        return networkEnabled;
    }

    /** Drops the stored documents; only before first use or after terminate (on this thread, by the tree's app/worker/TaskRunnable, its last kind). */
    public Task<Void> clearPersistence() {
        com.google.android.gms.tasks.TaskCompletionSource<Void> source = new com.google.android.gms.tasks.TaskCompletionSource<>();
        new app.worker.TaskRunnable(4, this, source).run();
        return source.getTask();
    }

    /** The last instance made with each persistence key, running or terminated. */
    static final Map<String, FirebaseFirestore> byPersistenceKey = new HashMap<>();

    /** The persistence cleaner's work: the documents of the instance with this key are dropped, unless it is running and was used. */
    public static void clearStore(String persistenceKey) throws FirebaseFirestoreException {
        FirebaseFirestore store;
        synchronized (FirebaseFirestore.class) {
            store = byPersistenceKey.get(persistenceKey);
            if (store == null) {
                return;
            }
        }
        synchronized (store.documentsByPath) {
            boolean running;
            synchronized (FirebaseFirestore.class) {
                running = instances.containsValue(store);
            }
            if (store.used && running) {
                throw new FirebaseFirestoreException(
                        "Persistence cannot be cleared while the firestore instance is running.",
                        FirebaseFirestoreException.Code.FAILED_PRECONDITION);
            }
            store.documentsByPath.clear();
        }
    }

    /** The listener runs once the client has it (the snapshots are in sync at once here) and after each write, until the registration is removed. */
    public ListenerRegistration addSnapshotsInSyncListener(Runnable listener) {
        clientProvider.ensureConfigured();
        app.dispatch.FirestoreClient client = clientProvider.client;
        EventListener<Void> inSync = (value, error) -> listener.run();
        l.enqueue(new androidx.camera.core.imagecapture.TaskRunnable(1, client, inSync));
        return () -> client.getRegistry().listeners.remove(inSync);
    }

    /** The listener runs after each write, until the registration is removed. */
    public ListenerRegistration addWriteListener(Runnable listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }

    /**
     * Loads a bundle (length-prefixed JSON elements): its documents are stored, its named queries
     * (a collection, and a limit) kept by name. The progress: documents loaded of the total.
     */
    public Task<Map<String, Object>> loadBundle(byte[] bundle) {
        java.nio.charset.Charset utf8 = java.nio.charset.StandardCharsets.UTF_8;
        Map<String, Map<String, Object>> writes = new java.util.LinkedHashMap<>();
        int total = 0;
        try {
            int at = 0;
            while (at < bundle.length) {
                int open = at;
                while (bundle[open] != '{') {
                    open++;
                }
                int length = Integer.parseInt(new String(bundle, at, open - at, utf8).trim());
                org.json.JSONObject element = new org.json.JSONObject(new String(bundle, open, length, utf8));
                at = open + length;
                if (element.has("metadata")) {
                    total = element.getJSONObject("metadata").optInt("totalDocuments");
                } else if (element.has("namedQuery")) {
                    org.json.JSONObject namedQuery = element.getJSONObject("namedQuery");
                    org.json.JSONObject structured = namedQuery.getJSONObject("bundledQuery").getJSONObject("structuredQuery");
                    Query query = new Query(this, structured.getJSONArray("from").getJSONObject(0).getString("collectionId"));
                    if (structured.has("limit")) {
                        query = query.limit(structured.getLong("limit"));
                    }
                    synchronized (namedQueries) {
                        namedQueries.put(namedQuery.getString("name"), query);
                    }
                } else if (element.has("document")) {
                    org.json.JSONObject document = element.getJSONObject("document");
                    String name = document.getString("name");
                    Map<String, Object> fields = new HashMap<>();
                    org.json.JSONObject values = document.optJSONObject("fields");
                    if (values != null) {
                        for (java.util.Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            fields.put(key, fieldValue(values.getJSONObject(key)));
                        }
                    }
                    writes.put(name.substring(name.indexOf("/documents/") + "/documents/".length()), fields);
                }
            }
        } catch (org.json.JSONException | RuntimeException e) {
            return Tasks.forException(new FirebaseFirestoreException("Bundle failed to load: " + e.getMessage(), FirebaseFirestoreException.Code.FAILED_PRECONDITION));
        }
        write(writes);
        Map<String, Object> progress = new HashMap<>();
        progress.put("documentsLoaded", writes.size());
        progress.put("totalDocuments", total);
        progress.put("taskState", "success");
        return Tasks.forResult(progress);
    }

    private static Object fieldValue(org.json.JSONObject value) throws org.json.JSONException {
        if (value.has("integerValue")) {
            return Long.parseLong(value.getString("integerValue"));
        }
        if (value.has("doubleValue")) {
            return value.getDouble("doubleValue");
        }
        if (value.has("booleanValue")) {
            return value.getBoolean("booleanValue");
        }
        return value.has("stringValue") ? value.getString("stringValue") : null;
    }
}
