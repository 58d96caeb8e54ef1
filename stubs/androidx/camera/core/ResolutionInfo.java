// Stand-in for CameraX's ResolutionInfo: the resolution a bound use case streams at, its crop and rotation.
package androidx.camera.core;

import android.graphics.Rect;
import android.util.Size;

public final class ResolutionInfo {
    private final Size resolution;
    private final Rect cropRect;
    private final int rotationDegrees;

    public ResolutionInfo(Size resolution, Rect cropRect, int rotationDegrees) {
        this.resolution = resolution;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
    }

    /** The info of a resolution streamed whole and upright. */
    public ResolutionInfo(Size resolution) {
        this(resolution, new Rect(0, 0, resolution.getWidth(), resolution.getHeight()), 0);
    }

    public Size getResolution() {
        return resolution;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
