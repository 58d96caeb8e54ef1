// Stand-in for camera-camera2's CameraUseCaseAdapter: only its holder of capture callbacks.
package androidx.camera.camera2.adapter;

import java.util.ArrayList;
import java.util.List;

public class CameraUseCaseAdapter {
    /** The capture results handed to the use cases' callbacks. */
    public static class CaptureCallbackContainer {
        public final List<Object> completedResults = new ArrayList<>();
    }
}
