// Stand-in for camera-camera2-pipe's ActiveCamera: an open camera device.
package androidx.camera.camera2.pipe.compat;

public class ActiveCamera {
    public final String cameraId;
    public boolean closed;

    public ActiveCamera(String cameraId) {
        this.cameraId = cameraId;
    }
}
