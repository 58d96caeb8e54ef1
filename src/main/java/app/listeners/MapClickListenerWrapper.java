package app.listeners;

import app.maps.TapEventStub;

/** The map's click listener binder; its listener is the map controller. */
public final class MapClickListenerWrapper extends TapEventStub {
    public final Object listener;

    public MapClickListenerWrapper(Object listener) {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
        this.listener = listener;
    }
}
