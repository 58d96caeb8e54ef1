/*
 * Holds four untyped arguments and a kind, and run casts them for that kind. For kind 1 it looks
 * up a bundle-loaded named query on the app's Firestore. It then runs the query from the source
 * the options name and replies with one id/data map per document.
 */
package androidx.camera.camera2.impl;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import pigeon.ListReply;
import pigeon.Messages;

/** A merged runnable of the program (R8 name). Kind 1 runs cloud_firestore's namedQueryGet. */
public final class e_2 implements Runnable {
    /**
     * Arguments are kept in call order; for kind 1 they are the app, the query name, the reply and
     * the options, cast only when run.
     */
    private final Object a;
    private final Object b;
    private final Object c;
    private final Object d;
    private final int kind;

    public e_2(Object first, Object second, Object third, Object fourth, int kind) {
        this.a = first;
        this.b = second;
        this.c = third;
        this.d = fourth;
        this.kind = kind;
    }

    @Override
    public void run() {
        // An unknown kind throws, so a wrongly built task fails when it runs.
        switch (kind) {
            case 1:
                namedQueryGet((Messages.AppInfo) a, (String) b, (ListReply) c, (Messages.RequestOptions) d);
                return;
            default:
                throw new IllegalStateException("No task of kind " + kind);
        }
    }

    /** Runs the query loaded under name and replies with its documents (id and data of each). */
    static void namedQueryGet(Messages.AppInfo app, String name, ListReply result, Messages.RequestOptions options) {
        // Tasks.await blocks, so this must run off the main thread; every exception, including
        // await failures, goes to result.error.
        try {
            FirebaseFirestore firestore = FirebaseFirestore.getInstance(FirebaseApp.getInstance(app.appName));
            Query query = Tasks.await(firestore.getNamedQuery(name));
            // A name never loaded yields null, which gets a non-existent-named-query error instead
            // of an exception.
            if (query == null) {
                result.error(new Messages.FlutterError("non-existent-named-query",
                        "Named query has not been found. Please check it has been loaded properly via loadBundle().", null));
                return;
            }
            QuerySnapshot snapshot = Tasks.await(query.get(source(options.source)));
            List<Object> documents = new ArrayList<>();
            for (DocumentSnapshot document : snapshot.getDocuments()) {
                Map<String, Object> entry = new HashMap<>();
                // Each document becomes {id, data}; for example, document "a" holding {x: 1} gives
                // {"id": "a", "data": {x: 1}}. No documents gives an empty list.
                entry.put("id", document.getId());
                entry.put("data", document.getData());
                documents.add(entry);
            }
            result.success(documents);
        } catch (Exception e) {
            result.error(e);
        }
    }

    /**
     * "server" and "cache" select those sources; null or any other string falls back to DEFAULT.
     * Calling equals on the literal keeps a null source from throwing.
     */
    static Source source(String name) {
        if ("server".equals(name)) {
            return Source.SERVER;
        }
        if ("cache".equals(name)) {
            return Source.CACHE;
        }
        return Source.DEFAULT;
    }
}
