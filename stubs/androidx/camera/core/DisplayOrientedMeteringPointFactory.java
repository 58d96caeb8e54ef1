// Stand-in for CameraX's DisplayOrientedMeteringPointFactory: points of a surface of the given size, as the display shows it, normalized.
package androidx.camera.core;

import android.view.Display;

public final class DisplayOrientedMeteringPointFactory extends MeteringPointFactory {
    private final float width;
    private final float height;

    public DisplayOrientedMeteringPointFactory(Display display, CameraInfo cameraInfo, float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected float[] convert(float x, float y) {
        return new float[] {x / width, y / height};
    }
}
