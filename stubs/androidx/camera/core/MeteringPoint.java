// Stand-in for CameraX's MeteringPoint: a normalized point of the frame and its size.
package androidx.camera.core;

public class MeteringPoint {
    public final float x;
    public final float y;
    private final float size;

    public MeteringPoint(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public float getSize() {
        return size;
    }
}
