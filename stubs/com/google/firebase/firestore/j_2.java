// Stand-in for Cloud Firestore's QuerySnapshot under its R8 name: a query's view snapshot (its documents) on its Firestore.
package com.google.firebase.firestore;

import java.util.Collections;
import snapshots.ViewSnapshot;

public class j_2 extends QuerySnapshot {
    public final h_2 query;
    public final FirebaseFirestore firestore;

    public j_2(h_2 query, ViewSnapshot snapshot, FirebaseFirestore firestore) {
        super(snapshot == null ? Collections.emptyList() : snapshot.documents);
        this.query = query;
        this.firestore = firestore;
    }
}
