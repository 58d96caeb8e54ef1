// Stand-in for camera-camera2's UseCaseSurfaceManager: closes the surfaces of a failed setup.
package androidx.camera.camera2.impl;

import java.util.List;
import kotlin.Unit;

public class UseCaseSurfaceManager {
    /** The setup-failure body: each surface that can close is closed. */
    public static Object a(List surfaces, Throwable error) {
        for (Object surface : surfaces) {
            if (surface instanceof AutoCloseable) {
                try {
                    ((AutoCloseable) surface).close();
                } catch (Exception ignored) {
                    // closing is best effort once setup failed
                }
            }
        }
        return Unit.INSTANCE;
    }
}
