package app.listeners;

import app.maps.MapEventDispatcher;

/** The map's circle click listener binder (MapEventDispatcher type 10); its listener is the map controller. */
public final class CircleClickListenerWrapper extends MapEventDispatcher {
    public final Object listener;

    public CircleClickListenerWrapper(Object listener) {
        super("com.google.android.gms.maps.internal.IOnCircleClickListener", 10);
        this.listener = listener;
    }
}
