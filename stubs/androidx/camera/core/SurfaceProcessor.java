// Stand-in for CameraX's SurfaceProcessor: the app's processor of a camera input surface.
package androidx.camera.core;

public interface SurfaceProcessor {
    void onInputSurface(SurfaceRequest request);
}
