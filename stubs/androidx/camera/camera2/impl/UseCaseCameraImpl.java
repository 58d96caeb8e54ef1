// Stand-in for camera-camera2's UseCaseCameraImpl: the camera the bound use cases run on.
package androidx.camera.camera2.impl;

public class UseCaseCameraImpl {
    public final String cameraId;

    public UseCaseCameraImpl(String cameraId) {
        this.cameraId = cameraId;
    }

    /** The lazy debug name of the camera. */
    public static Object b(UseCaseCameraImpl camera) {
        return "UseCaseCamera-" + camera.cameraId;
    }
}
