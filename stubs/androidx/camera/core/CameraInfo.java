// Stand-in for CameraX's CameraInfo: what a camera tells about itself (the plain camera has no device behind it).
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    int getLensFacing();

    int getSensorRotationDegrees();

    boolean hasFlashUnit();

    LiveData<CameraState> getCameraState();

    LiveData<ZoomState> getZoomState();

    LiveData<Integer> getTorchState();

    ExposureState getExposureState();
}
