package app.listeners;

import app.maps.MapEventDispatcher;

/** The map's ground overlay click listener binder (MapEventDispatcher type 11); its listener is the map controller. */
public final class GroundOverlayClickListenerWrapper extends MapEventDispatcher {
    public final Object listener;

    public GroundOverlayClickListenerWrapper(Object listener) {
        super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener", 11);
        this.listener = listener;
    }
}
