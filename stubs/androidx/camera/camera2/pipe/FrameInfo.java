// Stand-in for camera-camera2-pipe's FrameInfo: the 3A state of one generated frame.
package androidx.camera.camera2.pipe;

public class FrameInfo {
    public final long frameNumber;
    public final boolean converged;

    public FrameInfo(long frameNumber, boolean converged) {
        this.frameNumber = frameNumber;
        this.converged = converged;
    }
}
