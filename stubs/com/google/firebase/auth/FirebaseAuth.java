// Stand-in for Firebase Authentication (sign-in is a server's work): signed out unless a test signs a user in; the user's ID token is made here.
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> instances = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        return instances.computeIfAbsent(app.getName(), name -> new FirebaseAuth());
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in a new anonymous user (only tests call this; the app has no sign-in here). */
    public synchronized FirebaseUser signInAnonymously() {
        currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        return currentUser;
    }

    private String languageCode;

    /** The language of the emails and texts sent for this app's users (a server's work); null until set. */
    public synchronized String getLanguageCode() {
        return languageCode;
    }

    public synchronized void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /** The device's language. */
    public synchronized void useAppLanguage() {
        languageCode = java.util.Locale.getDefault().toLanguageTag();
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
