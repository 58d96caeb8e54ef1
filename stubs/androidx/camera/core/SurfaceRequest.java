// Stand-in for CameraX's SurfaceRequest: a camera's request for a Surface to draw its frames on.
package androidx.camera.core;

import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;
import androidx.core.util.Consumer;
import app.tasks.CompleterSource;
import java.util.concurrent.atomic.AtomicReference;

public class SurfaceRequest {
    public final Size resolution;
    public boolean surfaceWillNotBeProvided;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public boolean willNotProvideSurface() {
        boolean first = !surfaceWillNotBeProvided;
        surfaceWillNotBeProvided = true;
        return first;
    }

    /** Keeps the completer of the request's surface future; the string tags the future. */
    public static Object c(AtomicReference completerRef, String tag, CompleterSource.Completer completer) {
        completerRef.set(completer);
        return tag + "-Surface";
    }

    /** Tells a listener of a new transformation. */
    public static void b(TransformationInfoListener listener, TransformationInfo info) {
        listener.onTransformationInfoUpdate(info);
    }

    /** Hands the surface to the consumer waiting for it. */
    public static void e(Consumer consumer, Surface surface) {
        consumer.accept(surface);
    }

    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo transformationInfo);
    }

    /** Where the frame sits: its crop rectangle and rotation. */
    public static final class TransformationInfo {
        public final Rect cropRect;
        public final int rotationDegrees;

        public TransformationInfo(Rect cropRect, int rotationDegrees) {
            this.cropRect = cropRect;
            this.rotationDegrees = rotationDegrees;
        }
    }

    /** A request's cancelled surface goes back to its listener as a cancelled result. */
    public static void i(Consumer<Result> listener, Surface surface) {
        listener.accept(new Result(Result.RESULT_REQUEST_CANCELLED, surface));
    }

    /** A provided surface the request no longer uses goes back to its listener as such. */
    public static void f(Consumer<Result> listener, Surface surface) {
        listener.accept(new Result(Result.RESULT_SURFACE_USED_SUCCESSFULLY, surface));
    }

    /** What became of a provided surface. */
    public static final class Result {
        public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;
        public static final int RESULT_REQUEST_CANCELLED = 1;
        public static final int RESULT_SURFACE_ALREADY_PROVIDED = 3;
        public final int resultCode;
        public final Surface surface;

        public Result(int resultCode, Surface surface) {
            this.resultCode = resultCode;
            this.surface = surface;
        }
    }

    public Surface providedSurface;
    private Consumer<Result> resultListener;
    private java.util.concurrent.Executor resultExecutor;

    /** The consumer's surface is used until the camera stops; then the listener hears it was used. */
    public void provideSurface(Surface surface, java.util.concurrent.Executor executor, Consumer<Result> listener) {
        providedSurface = surface;
        resultExecutor = executor;
        resultListener = listener;
    }

    /** The camera is done with the provided surface. */
    public void markSurfaceUsed() {
        if (resultListener != null) {
            final Consumer<Result> listener = resultListener;
            final Surface surface = providedSurface;
            resultListener = null;
            resultExecutor.execute(() -> f(listener, surface));
        }
    }

    /** The listener hears at once where the frame sits: the whole frame, at the sensor's rotation. */
    public void setTransformationInfoListener(java.util.concurrent.Executor executor, TransformationInfoListener listener) {
        final TransformationInfo info = new TransformationInfo(new Rect(0, 0, resolution.getWidth(), resolution.getHeight()), 90);
        executor.execute(() -> b(listener, info));
    }

    /** The surface-future resolver body: keeps the completer in the reference; the tag names the future. */
    public static Object a(AtomicReference completerRef, String tag, CompleterSource.Completer completer) {
        completerRef.set(completer);
        return tag + "-cancellation";
    }

    /** The session-status resolver body: keeps the completer in the reference. */
    public static Object g(SurfaceRequest request, AtomicReference completerRef, CompleterSource.Completer completer) {
        completerRef.set(completer);
        return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
    }

    /** The surface-requested resolver body: keeps the completer in the reference. */
    public static Object j(AtomicReference completerRef, String tag, CompleterSource.Completer completer) {
        completerRef.set(completer);
        return tag + "-status";
    }
}
