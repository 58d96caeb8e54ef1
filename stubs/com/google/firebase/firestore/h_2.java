// Stand-in for Cloud Firestore's Query under its R8 name: the core query (a) of a collection, on its Firestore (b).
package com.google.firebase.firestore;

import app.dispatch.CoreQuery;

public class h_2 extends Query {
    public final CoreQuery a;
    public final FirebaseFirestore b;

    public h_2(CoreQuery a, FirebaseFirestore b) {
        super(b, a.path);
        this.a = a;
        this.b = b;
    }
}
