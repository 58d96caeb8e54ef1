// Stand-in for CameraX's CameraInfoInternal: the plain camera's id and sensor orientation.
package androidx.camera.core.impl;

public class CameraInfoInternal {
    public final String cameraId;
    public final int sensorRotationDegrees;

    public CameraInfoInternal(String cameraId, int sensorRotationDegrees) {
        this.cameraId = cameraId;
        this.sensorRotationDegrees = sensorRotationDegrees;
    }
}
