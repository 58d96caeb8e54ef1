// Stand-in for Firestore's FirebaseFirestoreSettings under its R8 name (Firestore is a server's): whether documents persist (c) and the cache settings that override it (e).
package com.google.firebase.firestore;

public final class g_2 {
    public final boolean c;
    public final Object e;

    public g_2(boolean persistenceEnabled, Object cacheSettings) {
        this.c = persistenceEnabled;
        this.e = cacheSettings;
    }
}
