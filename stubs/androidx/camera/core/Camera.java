// Stand-in for CameraX's Camera: what bindToLifecycle hands back, its info and control.
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
