// Stand-in for camera-camera2-pipe's RequestCloseById: a request to close one camera, and why it failed.
package androidx.camera.camera2.pipe.compat;

public class RequestCloseById {
    public final String cameraId;
    public Throwable failure;

    public RequestCloseById(String cameraId) {
        this.cameraId = cameraId;
    }
}
