// Stand-in for camera-camera2's ZoomControl: the plain camera's fixed zoom range.
package androidx.camera.camera2.impl;

public class ZoomControl {
    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 4f;

    /** The lazy minimum zoom ratio. */
    public static Object a(ZoomControl zoomControl) {
        return MIN_ZOOM;
    }

    /** The lazy maximum zoom ratio. */
    public static Object b(ZoomControl zoomControl) {
        return MAX_ZOOM;
    }
}
