/*
 * Has two jobs chosen by kind. Kind 0 passes a processor, a dynamic range, the map and a completer
 * to DefaultSurfaceProcessor.d. Any other kind passes a reference value, the map and a list for
 * one id to the source's store, skipping a null reference or an empty map or list.
 */
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;

import ik.n_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class k_2
implements Runnable {
    public final int a;
    public final Object c;
    public final Object d;
    public final Map b;
    public final Object e;

    /**
     * The map gets its own field b; the other three arguments fill c, d and e in order.
     */
    public k_2(Object first, Object second, Map map, Object third, int kind) {
        this.a = kind;
        this.c = first;
        this.d = second;
        this.b = map;
        this.e = third;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object third = this.e;
        Map map = this.b;
        Object second = this.d;
        Object first = this.c;
        switch (kind) {
            default: {
                n_2 source = (n_2)first;
                String id = (String)second;
                List entries = (List)third;
                ik.h_2 store = source.a;
                AtomicMarkableReference<String> reference = source.g;
                if (reference.getReference() != null) {
                    store.j(id, reference.getReference());
                }
                if (!map.isEmpty()) {
                    store.h(id, map, false);
                }
                if (!entries.isEmpty()) {
                    store.i(id, entries);
                }
                return;
            }
            // Case 0 leaves the switch and reaches the call below; the other branch returns first.
            case 0: 
        }
        DefaultSurfaceProcessor.d((DefaultSurfaceProcessor)first, (DynamicRange)second, map, (app.tasks.CompleterSource.Completer)third);
    }
}
