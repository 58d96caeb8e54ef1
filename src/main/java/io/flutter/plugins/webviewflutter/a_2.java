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

    private long nextIdentifier = 65536;

    public a_2(FinalizationListener listener) {
        this.a = listener;
        g.postDelayed(h, k);
    }

    /** Keeps an instance Dart made under Dart's identifier. */
    /** Adds an instance Dart created, under the identifier Dart gave it. */
    public void addInstance(long identifier, Object instance) {
        addDartCreatedInstance(instance, identifier);
    }

    public void addDartCreatedInstance(Object instance, long identifier) {
        WeakReference<Object> reference = new WeakReference<>(instance, e);
        c.put(identifier, reference);
        f.put(reference, identifier);
        d.put(identifier, instance);
    }

    /** Keeps an instance made here under a new identifier, which it returns. */
    public long addHostCreatedInstance(Object instance) {
        long identifier = nextIdentifier++;
        addDartCreatedInstance(instance, identifier);
        return identifier;
    }

    /** The identifier of a kept instance, which is held strongly again; null when it isn't kept. */
    public Long getIdentifierForStrongReference(Object instance) {
        for (java.util.Map.Entry<WeakReference<Object>, Long> entry : f.entrySet()) {
            if (entry.getKey().get() == instance) {
                d.put(entry.getValue(), instance);
                return entry.getValue();
            }
        }
        return null;
    }

    /** The instance kept under an identifier, or null. */
    public Object getInstance(long identifier) {
        WeakReference<Object> reference = c.get(identifier);
        return reference == null ? null : reference.get();
    }

    /** Tells Dart's instance manager when an instance here is finalized. */
    public static class FinalizationListener {
        public final b_2 val$a;

        public FinalizationListener(b_2 api) {
            this.val$a = api;
        }
    }
}
