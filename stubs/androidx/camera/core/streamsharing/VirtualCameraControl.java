// Stand-in for CameraX's VirtualCameraControl: the parent camera's capture steps, chained on futures.
package androidx.camera.core.streamsharing;

import androidx.camera.core.imagecapture.CameraCapturePipeline;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

public class VirtualCameraControl {
    /** After the pipeline is ready, its pre-capture step. */
    public static ListenableFuture<Void> c(ListenableFuture<?> ready, CameraCapturePipeline pipeline) {
        return Futures.transformAsync(ready, unused -> pipeline.invokePreCapture(), MoreExecutors.directExecutor());
    }

    /** After the capture, the post-capture step completes with nothing. */
    public static ListenableFuture<Void> b(ListenableFuture<?> captured, Void unused) {
        return Futures.transform(captured, value -> null, MoreExecutors.directExecutor());
    }
}
