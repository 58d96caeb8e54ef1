// Stand-in for camera-camera2's CameraProperties: the plain camera's fixed characteristics.
package androidx.camera.camera2.impl;

public class CameraProperties {
    public final String cameraId;
    public final boolean flashAvailable;

    public CameraProperties(String cameraId, boolean flashAvailable) {
        this.cameraId = cameraId;
        this.flashAvailable = flashAvailable;
    }
}
