// Stand-in for Firebase Installations' component registrar: its factory body (R8 name a).
package com.google.firebase.installations;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;

public class FirebaseInstallationsRegistrar {
    /** Makes the installations client for the container's Firebase app. */
    public static Object a(ComponentContainer container) {
        return new FirebaseInstallations(container.get(FirebaseApp.class));
    }
}
