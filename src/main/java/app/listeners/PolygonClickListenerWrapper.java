package app.listeners;

import app.maps.MapEventDispatcher;

/** The map's polygon click listener binder (MapEventDispatcher type 4); its listener is the map controller. */
public final class PolygonClickListenerWrapper extends MapEventDispatcher {
    public final Object listener;

    public PolygonClickListenerWrapper(Object listener) {
        super("com.google.android.gms.maps.internal.IOnPolygonClickListener", 4);
        this.listener = listener;
    }
}
