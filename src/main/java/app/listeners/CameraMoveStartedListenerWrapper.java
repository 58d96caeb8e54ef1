package app.listeners;

import app.maps.MapEventDispatcher;

/** The map's camera move-started listener binder (MapEventDispatcher type 9); its listener is the map controller. */
public final class CameraMoveStartedListenerWrapper extends MapEventDispatcher {
    public final Object listener;

    public CameraMoveStartedListenerWrapper(Object listener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 9);
        this.listener = listener;
    }
}
