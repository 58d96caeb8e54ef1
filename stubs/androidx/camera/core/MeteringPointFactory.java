// Stand-in for CameraX's MeteringPointFactory: maps a point of its surface to a normalized metering point.
package androidx.camera.core;

public abstract class MeteringPointFactory {
    public static float getDefaultPointSize() {
        return 0.15f;
    }

    protected abstract float[] convert(float x, float y);

    public final MeteringPoint createPoint(float x, float y) {
        return createPoint(x, y, getDefaultPointSize());
    }

    public final MeteringPoint createPoint(float x, float y, float size) {
        float[] point = convert(x, y);
        return new MeteringPoint(point[0], point[1], size);
    }
}
