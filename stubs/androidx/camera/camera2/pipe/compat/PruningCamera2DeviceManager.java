// Stand-in for camera-camera2-pipe's PruningCamera2DeviceManager: the cameras it keeps open.
package androidx.camera.camera2.pipe.compat;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public class PruningCamera2DeviceManager {
    public final List<ActiveCamera> activeCameras = new ArrayList<>();

    /** The camera-opened body: keeps the camera. */
    public static Object d(PruningCamera2DeviceManager manager, ActiveCamera camera) {
        manager.activeCameras.add(camera);
        return Unit.INSTANCE;
    }

    /** The close-failure body: the request keeps why closing failed. */
    public static Object a(RequestCloseById request, Throwable error) {
        request.failure = error;
        return Unit.INSTANCE;
    }
}
