// Stand-in for Firebase Sessions' component registrar (its sessions are a server's): the component factory body a merged class calls, which makes the session generator.
package com.google.firebase.sessions;

import com.google.firebase.components.ComponentContainer;

public final class FirebaseSessionsRegistrar {
    private FirebaseSessionsRegistrar() {
    }

    public static Object a(ComponentContainer container) {
        return new a_2.Generator();
    }

    public static Object b(ComponentContainer container) {
        return new a_2.Generator();
    }
}
