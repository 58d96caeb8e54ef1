/*
 * Holds the callback that receives the map snapshot as a Bitmap, behind the ISnapshotReadyCallback
 * descriptor. Unlike the listener binders, this class is not final.
 */
package app.listeners;

import android.graphics.Bitmap;
import app.maps.BitmapCallbackStub;

/** The snapshot callback binder. */
public class SnapshotReadyCallbackWrapper extends BitmapCallbackStub {
    public interface Callback {
        void onSnapshotReady(Bitmap bitmap);
    }

    public final Callback callback;

    public SnapshotReadyCallbackWrapper(Callback callback) {
        super("com.google.android.gms.maps.internal.ISnapshotReadyCallback");
        this.callback = callback;
    }
}
