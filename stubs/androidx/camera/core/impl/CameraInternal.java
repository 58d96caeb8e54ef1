// Stand-in for CameraX's CameraInternal: the plain camera, open or closed.
package androidx.camera.core.impl;

public class CameraInternal {
    public final String cameraId;
    public boolean open;

    public CameraInternal(String cameraId) {
        this.cameraId = cameraId;
    }
}
