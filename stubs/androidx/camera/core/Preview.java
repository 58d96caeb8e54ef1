// Stand-in for CameraX's Preview use case: which camera it is bound to.
package androidx.camera.core;

import androidx.camera.core.impl.CameraInternal;

public class Preview {
    public CameraInternal camera;

    /** Binds the preview's output to the camera once the camera is attached. */
    public static void b(Preview preview, CameraInternal camera) {
        preview.camera = camera;
    }
}
