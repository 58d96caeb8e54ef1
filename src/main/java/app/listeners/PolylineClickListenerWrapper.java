package app.listeners;

import app.maps.MapEventDispatcher;

/** The map's polyline click listener binder (MapEventDispatcher type 5); its listener is the map controller. */
public final class PolylineClickListenerWrapper extends MapEventDispatcher {
    public final Object listener;

    public PolylineClickListenerWrapper(Object listener) {
        super("com.google.android.gms.maps.internal.IOnPolylineClickListener", 5);
        this.listener = listener;
    }
}
