/*
 * Holds two values that each interface reads differently: the view-hierarchy callback forwards the
 * tag as a String and the received View to the bridge's a, while attachCompleter treats bridge as
 * a SurfaceRequest and tag as an AtomicReference for SurfaceRequest.g.
 */
package androidx.camera.core;

import android.view.View;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import app.tasks.CompleterSource;

public final class k0_2 implements CompleterSource.CompleterProvider,
        com.solraren.android.analytics.internal.uigestureinterceptor.view.viewhierarchy.a_2 {
    public final Object bridge;
    public final Serializable tag;

    public k0_2(Serializable tag, Object bridge) {
        this.bridge = bridge;
        this.tag = tag;
    }

    @Override
    public void a(Object obj) {
        ((com.solraren.android.internal.features.bridge.a_2) this.bridge).a((String) this.tag, (View) obj);
    }

    @Override
    public Object attachCompleter(CompleterSource.Completer completer) {
        return SurfaceRequest.g((SurfaceRequest) this.bridge, (AtomicReference) this.tag, completer);
    }
}
