// Stand-in for CameraX's ZoomState: the zoom ratio, its range and the linear zoom.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    float getLinearZoom();
}
