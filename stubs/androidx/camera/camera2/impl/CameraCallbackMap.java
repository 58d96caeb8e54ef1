// Stand-in for camera-camera2's CameraCallbackMap: hands completed captures to the callback holder.
package androidx.camera.camera2.impl;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import androidx.camera.camera2.adapter.CameraUseCaseAdapter;

public class CameraCallbackMap {
    /** The onCaptureCompleted body. */
    public static void m(CameraUseCaseAdapter.CaptureCallbackContainer container, CameraCaptureSession session, CaptureRequest request, CaptureResult result) {
        container.completedResults.add(result);
    }

    /** The capture-completed body: the callback hears of the request's completion. */
    public static void g(androidx.camera.core.impl.CameraCaptureCallback callback, CameraCallbackMap map, androidx.camera.camera2.pipe.RequestMetadata metadata) {
        callback.onCaptureCompleted(metadata.request.listeners.size());
    }
}
