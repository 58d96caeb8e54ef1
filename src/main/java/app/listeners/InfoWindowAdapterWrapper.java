package app.listeners;

import app.maps.MapEventDispatcher;

/** The map's info-window adapter binder (MapEventDispatcher type 6); its listener is the marker collection manager. */
public final class InfoWindowAdapterWrapper extends MapEventDispatcher {
    public final Object listener;

    public InfoWindowAdapterWrapper(Object listener) {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 6);
        this.listener = listener;
    }
}
