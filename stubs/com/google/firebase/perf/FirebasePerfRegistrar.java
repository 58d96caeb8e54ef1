// Stand-in for Firebase Performance's component registrar (its traces are a server's): the factory body a merged class calls, which hands out the Performance instance.
package com.google.firebase.perf;

import com.google.firebase.components.ComponentContainer;

public final class FirebasePerfRegistrar {
    private FirebasePerfRegistrar() {
    }

    public static Object a(ComponentContainer container) {
        return FirebasePerformance.getInstance();
    }
}
