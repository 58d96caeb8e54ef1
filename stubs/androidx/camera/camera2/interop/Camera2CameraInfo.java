// Stand-in for camera-camera2's Camera2CameraInfo: the camera2 view of a camera (its id and characteristics).
package androidx.camera.camera2.interop;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;

public final class Camera2CameraInfo {
    private final CameraInfo cameraInfo;

    private Camera2CameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public static Camera2CameraInfo from(CameraInfo cameraInfo) {
        return new Camera2CameraInfo(cameraInfo);
    }

    /** The back camera is "0", the front "1", as on most devices. */
    public String getCameraId() {
        return cameraInfo.getLensFacing() == CameraSelector.LENS_FACING_FRONT ? "1" : "0";
    }

    @SuppressWarnings("unchecked")
    public <T> T getCameraCharacteristic(android.hardware.camera2.CameraCharacteristics.Key<T> key) {
        if (key == android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION) {
            return (T) Integer.valueOf(cameraInfo.getSensorRotationDegrees());
        }
        if (key == android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) {
            return (T) Integer.valueOf(android.hardware.camera2.CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        }
        return null;
    }
}
