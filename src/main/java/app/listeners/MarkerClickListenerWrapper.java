package app.listeners;

import app.maps.MapEventDispatcher;
import app.model.MapMarker;

/** The map's marker click listener binder (MapEventDispatcher type 2). */
public final class MarkerClickListenerWrapper extends MapEventDispatcher {
    /** Whether the tap is consumed (else the map shows the marker's info window). */
    public interface Listener {
        boolean onMarkerClick(MapMarker marker);
    }

    public final Listener listener;

    public MarkerClickListenerWrapper(Listener listener) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 2);
        this.listener = listener;
    }
}
