package app.model;

import app.delegates.MarkerDelegate;
import android.os.RemoteException;

/** A marker on the map, equal to another when both stand for the same delegate. */
public final class MapMarker {
    private final MarkerDelegate delegate;

    public MapMarker(MarkerDelegate delegate) {
        this.delegate = delegate;
    }

    public String getId() {
        try {
            return delegate.getId();
        } catch (RemoteException e) {
            throw new BackCallback(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MapMarker && getId().equals(((MapMarker) other).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
