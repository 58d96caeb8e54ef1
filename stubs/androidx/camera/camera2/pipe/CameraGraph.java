// Stand-in for camera-camera2-pipe's CameraGraph: the camera and streams a session runs with.
package androidx.camera.camera2.pipe;

public class CameraGraph {
    public final Config config;

    public CameraGraph(Config config) {
        this.config = config;
    }

    /** Which camera, and how many streams. */
    public static class Config {
        public final String cameraId;
        public final int streamCount;

        public Config(String cameraId, int streamCount) {
            this.cameraId = cameraId;
            this.streamCount = streamCount;
        }
    }
}
