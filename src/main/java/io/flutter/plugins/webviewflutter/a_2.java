package io.flutter.plugins.webviewflutter;

import android.os.Handler;
import android.os.Looper;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The webview plugin's instance manager: the objects Dart knows, by identifier. Weakly held
 * objects that the collector takes are released on Dart's side every k milliseconds.
 */
public class a_2 {
    public final FinalizationListener a;
    /** Identifier to weak reference. */
    public final HashMap<Long, WeakReference<Object>> c = new HashMap<>();
    /** Identifier to strongly held instance. */
    public final HashMap<Long, Object> d = new HashMap<>();
    public final ReferenceQueue<Object> e = new ReferenceQueue<>();
    /** Weak reference to identifier. */
    public final HashMap<WeakReference<Object>, Long> f = new HashMap<>();
    public final Handler g = new Handler(Looper.getMainLooper());
    /** Releases the finalized instances and schedules itself again. */
    public final Runnable h = new androidx.camera.core.impl.x_2(this, 4);
    /** Whether the finalization listener has stopped. */
    public boolean j;
    public long k = 3000;

    public a_2(FinalizationListener listener) {
        this.a = listener;
        g.postDelayed(h, k);
    }

    /** Tells Dart's instance manager when an instance here is finalized. */
    public static class FinalizationListener {
        public final b_2 val$a;

        public FinalizationListener(b_2 api) {
            this.val$a = api;
        }
    }
}
