// Stand-in for CameraX's SessionConfig: the capture callbacks a use case's session is built with.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class SessionConfig {
    public static class Builder {
        public final List<CameraCaptureCallback> cameraCaptureCallbacks = new ArrayList<>();

        public Builder addCameraCaptureCallback(CameraCaptureCallback callback) {
            cameraCaptureCallbacks.add(callback);
            return this;
        }
    }
}
