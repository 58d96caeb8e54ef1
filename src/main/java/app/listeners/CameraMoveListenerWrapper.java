package app.listeners;

import app.maps.MapEventDispatcher;

/** The map's camera move listener binder (MapEventDispatcher type 8); its listener is the map controller. */
public final class CameraMoveListenerWrapper extends MapEventDispatcher {
    public final Object listener;

    public CameraMoveListenerWrapper(Object listener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener", 8);
        this.listener = listener;
    }
}
