/*
 * Declares the ground overlay binder interface, whose single call returns the overlay's id string.
 */
package app.delegates;

import android.os.IInterface;
import android.os.RemoteException;

/** A ground overlay on the map (com.google.android.gms.maps.model.internal.IGroundOverlayDelegate). */
public interface GroundOverlayDelegate extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate";

    /**
     * GroundOverlayDelegateProxy sends this as transaction code 2.
     */
    String getId() throws RemoteException;
}
