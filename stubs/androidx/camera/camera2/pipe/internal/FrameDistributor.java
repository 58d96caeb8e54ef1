// Stand-in for camera-camera2-pipe's FrameDistributor: tells its listener when a frame starts.
package androidx.camera.camera2.pipe.internal;

import androidx.camera.camera2.pipe.FrameReference;

public class FrameDistributor {
    public interface FrameStartedListener {
        void onFrameStarted(FrameReference frameReference);
    }

    /** The last frame whose start was distributed. */
    public static FrameReference lastStarted;

    /** The frame-started body: the frame is the one now started. */
    public static void a(FrameReference frameReference) {
        lastStarted = frameReference;
    }
}
