// Stand-in for Firebase Crashlytics' user metadata (R8 name): the store it persists to and the user id.
package ik;

import java.util.concurrent.atomic.AtomicMarkableReference;

public class n_2 {
    public final h_2 a = new h_2();
    public final AtomicMarkableReference<String> g = new AtomicMarkableReference<>(null, false);
}
