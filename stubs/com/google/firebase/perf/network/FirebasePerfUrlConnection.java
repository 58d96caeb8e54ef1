// Stand-in for Firebase Performance's URL connection wrapper (not served): hands the connection back unwrapped.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
