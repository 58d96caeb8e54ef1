/*
 * Holds, in a final field set once at construction, the listener that hears when the map has
 * finished loading, behind the IOnMapLoadedCallback descriptor.
 */
package app.listeners;

import app.maps.MapEventDispatcher;

/** The map's map-loaded callback binder (MapEventDispatcher type 7). */
public final class MapLoadedCallbackWrapper extends MapEventDispatcher {
    public interface Listener {
        void onMapLoaded();
    }

    public final Listener listener;

    public MapLoadedCallbackWrapper(Listener listener) {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback", 7);
        this.listener = listener;
    }
}
