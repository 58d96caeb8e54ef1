/*
 * Holds the callback for info-window clicks; the superclass gets this listener's descriptor and
 * dispatch type 0.
 */
package app.listeners;

import app.maps.MapEventDispatcher;
import app.model.MapMarker;

/** The map's info-window click listener binder (MapEventDispatcher type 0). */
public final class InfoWindowClickListenerWrapper extends MapEventDispatcher {
    public interface Listener {
        /**
         * Receives the marker whose info window was clicked.
         */
        void onInfoWindowClick(MapMarker marker);
    }

    public final Listener listener;

    public InfoWindowClickListenerWrapper(Listener listener) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 0);
        this.listener = listener;
    }
}
