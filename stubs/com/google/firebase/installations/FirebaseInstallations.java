// Stand-in for Firebase Installations (its work is a server's): the installation of one Firebase app.
package com.google.firebase.installations;

import com.google.firebase.FirebaseApp;

public class FirebaseInstallations {
    public final FirebaseApp app;

    public FirebaseInstallations(FirebaseApp app) {
        this.app = app;
    }

    /** Where its background work runs. */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newCachedThreadPool();

    /** The installation's id, made once; null once deleted. */
    public volatile String id = java.util.UUID.randomUUID().toString();
}
