/*
 * Holds a marker drag listener behind the IOnMarkerDragListener descriptor. The listener has three
 * hooks, start, move and end, and each is given the dragged marker.
 */
package app.listeners;

import app.maps.MapEventDispatcher;
import app.model.MapMarker;

/** The map's marker drag listener binder (MapEventDispatcher type 3). */
public final class MarkerDragListenerWrapper extends MapEventDispatcher {
    public interface Listener {
        void onMarkerDragStart(MapMarker marker);

        void onMarkerDrag(MapMarker marker);

        void onMarkerDragEnd(MapMarker marker);
    }

    /**
     * Set once in the constructor, and the only state this binder holds.
     */
    public final Listener listener;

    public MarkerDragListenerWrapper(Listener listener) {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener", 3);
        this.listener = listener;
    }
}
