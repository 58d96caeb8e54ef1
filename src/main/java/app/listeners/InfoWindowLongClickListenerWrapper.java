/*
 * Holds the callback for info-window long clicks; the superclass gets this listener's descriptor
 * and dispatch type 1.
 */
package app.listeners;

import app.maps.MapEventDispatcher;
import app.model.MapMarker;

/** The map's info-window long-click listener binder (MapEventDispatcher type 1). */
public final class InfoWindowLongClickListenerWrapper extends MapEventDispatcher {
    public interface Listener {
        /**
         * Receives the marker whose info window was long-clicked.
         */
        void onInfoWindowLongClick(MapMarker marker);
    }

    public final Listener listener;

    public InfoWindowLongClickListenerWrapper(Listener listener) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener", 1);
        this.listener = listener;
    }
}
