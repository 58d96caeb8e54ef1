package app.listeners;

import app.maps.LongPressEventStub;

/** The map's long-press listener binder; its listener is the map controller. */
public final class MapLongClickListenerWrapper extends LongPressEventStub {
    public final Object listener;

    public MapLongClickListenerWrapper(Object listener) {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
        this.listener = listener;
    }
}
