// Stand-in for CameraX's VideoCapture use case: the output it records to (a Recorder) and the surface it records from.
package androidx.camera.video;

import androidx.camera.core.PlainCamera;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.DeferrableSurface;

public class VideoCapture<T extends VideoOutput> extends UseCase {
    public DeferrableSurface surface;
    private final T output;

    VideoCapture(T output) {
        super("VideoCapture");
        this.output = output;
    }

    public static <T extends VideoOutput> VideoCapture<T> withOutput(T output) {
        return new VideoCapture<>(output);
    }

    /** Builds a VideoCapture of the output (capture-request options are set on the builder through Camera2Interop). */
    public static final class Builder<T extends VideoOutput> {
        private final T output;

        public Builder(T output) {
            this.output = output;
        }

        public VideoCapture<T> build() {
            return new VideoCapture<>(output);
        }
    }

    public T getOutput() {
        return output;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    /** Bound, its output's source streams; unbound, it is inactive. */
    @Override
    public void attach(PlainCamera camera) {
        super.attach(camera);
        if (output instanceof Recorder) {
            Recorder.h((Recorder) output, camera != null ? VideoOutput.SourceState.ACTIVE_STREAMING : VideoOutput.SourceState.INACTIVE);
        }
    }

    /** The surface-termination body: the recording surface is closed and dropped. */
    public static void d(VideoCapture capture, DeferrableSurface surface) {
        surface.close();
        if (capture.surface == surface) {
            capture.surface = null;
        }
    }

    /** The first-frame body: the callback leaves the session once a frame came. */
    public static void f(java.util.concurrent.atomic.AtomicBoolean surfaceUpdated, androidx.camera.core.impl.SessionConfig.Builder builder, androidx.camera.core.impl.CameraCaptureCallback callback) {
        surfaceUpdated.set(true);
        builder.cameraCaptureCallbacks.remove(callback);
    }
}
