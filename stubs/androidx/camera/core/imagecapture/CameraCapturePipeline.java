// Stand-in for CameraX's CameraCapturePipeline: the steps around a still capture (nothing to prepare on the plain camera).
package androidx.camera.core.imagecapture;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class CameraCapturePipeline {
    public ListenableFuture<Void> invokePreCapture() {
        return Futures.immediateFuture(null);
    }

    public ListenableFuture<Void> invokePostCapture() {
        return Futures.immediateFuture(null);
    }
}
