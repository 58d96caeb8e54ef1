// Stand-in for CameraX's AdapterCameraInfo: a camera's zoom state seen through a restricted zoom range.
package androidx.camera.core.impl;

import android.util.Range;
import androidx.camera.core.ZoomState;

public class AdapterCameraInfo {
    /** The zoom-state transform body: the camera's zoom state with its range narrowed to the given one. */
    public static Object b(Range<Float> range, ZoomState state) {
        final float min = Math.max(range.getLower(), state.getMinZoomRatio());
        final float max = Math.min(range.getUpper(), state.getMaxZoomRatio());
        final float ratio = Math.max(min, Math.min(max, state.getZoomRatio()));
        return new ZoomState() {
            @Override public float getZoomRatio() { return ratio; }
            @Override public float getMaxZoomRatio() { return max; }
            @Override public float getMinZoomRatio() { return min; }
            @Override public float getLinearZoom() { return max == min ? 0f : (ratio - min) / (max - min); }
        };
    }
}
