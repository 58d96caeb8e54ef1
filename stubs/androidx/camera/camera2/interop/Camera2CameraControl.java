// Stand-in for camera-camera2's Camera2CameraControl: camera2 capture-request options added to a plain camera's session.
package androidx.camera.camera2.interop;

import androidx.camera.core.CameraControl;
import androidx.camera.core.PlainCamera;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class Camera2CameraControl {
    private final PlainCamera camera;

    private Camera2CameraControl(PlainCamera camera) {
        this.camera = camera;
    }

    public static Camera2CameraControl from(CameraControl cameraControl) {
        return new Camera2CameraControl(PlainCamera.of(cameraControl));
    }

    /** The options join the camera's; the future fails while the camera is not active, as CameraX's does. */
    public ListenableFuture<Void> addCaptureRequestOptions(CaptureRequestOptions bundle) {
        camera.captureRequestOptions.putAll(bundle.options);
        if (!camera.isOpen()) {
            return Futures.immediateFailedFuture(new CameraControl.OperationCanceledException("The camera control has became inactive."));
        }
        return Futures.immediateFuture(null);
    }
}
