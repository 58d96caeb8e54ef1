// Stand-in for camera-camera2-pipe's Result3A: how a 3A (focus, exposure, white balance) request ended.
package androidx.camera.camera2.pipe;

public class Result3A {
    public enum Status { OK, FRAME_LIMIT_REACHED, TIME_LIMIT_REACHED, SUBMIT_FAILED }

    public final Status status;
    public final FrameInfo frameMetadata;

    public Result3A(Status status, FrameInfo frameMetadata) {
        this.status = status;
        this.frameMetadata = frameMetadata;
    }
}
