// Stand-in for CameraX's CameraUseCaseAdapter: the placeholder preview's surface provider, which provides no surface.
package androidx.camera.core.internal;

import androidx.camera.core.SurfaceRequest;

public class CameraUseCaseAdapter {
    /** The placeholder surface provider's body: the request is told no surface will come. */
    public static void a(SurfaceRequest request) {
        request.willNotProvideSurface();
    }
}
