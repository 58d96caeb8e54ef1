// Stand-in for Firebase Sessions' data-store corruption handler (R8 name): its session generator starts a fresh session.
package com.google.firebase.sessions;

import java.util.UUID;

public class a_2 {
    public final Generator a = new Generator();

    public static class Generator {
        /** A new session following the given one (null for the first): its id. */
        public String a(Object currentSession) {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
}
