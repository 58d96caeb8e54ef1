// Stand-in for Cloud Firestore's Query: the documents it holds, read from memory whatever the source.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class Query {
    final List<DocumentSnapshot> documents = new ArrayList<>();

    public Task<QuerySnapshot> get(Source source) {
        synchronized (documents) {
            return Tasks.forResult(new QuerySnapshot(new ArrayList<>(documents)));
        }
    }
}
