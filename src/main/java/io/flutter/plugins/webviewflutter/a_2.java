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
    /** Instance to identifier. */
    public final java.util.WeakHashMap<Object, Long> b = new java.util.WeakHashMap<>();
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

    /** Adds an instance Dart created, under the identifier Dart gave it. */
    public void addInstance(long identifier, Object instance) {
        addDartCreatedInstance(instance, identifier);
    }

    public void add(long identifier, Object instance) {
        addDartCreatedInstance(instance, identifier);
    }

    public void a(long identifier, Object instance) {
        addDartCreatedInstance(instance, identifier);
    }

    public void addDartCreatedInstance(long identifier, Object instance) {
        addDartCreatedInstance(instance, identifier);
    }

    public void addDartCreatedInstance(Object instance, long identifier) {
        if (c.containsKey(identifier)) {
            throw new IllegalArgumentException("Identifier has already been added: " + identifier);
        }
        WeakReference<Object> reference = new WeakReference<>(instance, e);
        b.put(instance, identifier);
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
        Long identifier = b.get(instance);
        if (identifier != null) {
            d.put(identifier, instance);
        }
        return identifier;
    }

    /** Warns when the manager is used after its finalization listener stopped. */
    public void f() {
        if (j) {
            android.util.Log.w("PigeonInstanceManager", "The manager was used after calls to the PigeonFinalizationListener has been stopped.");
        }
    }

    /** The instance kept under an identifier, or null. */
    public Object e(long identifier) {
        return getInstance(identifier);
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
