// Stand-in for CameraX's CompositionSettings: where one camera's frame goes in a dual-camera picture.
package androidx.camera.core;

public final class CompositionSettings {
    public static final CompositionSettings DEFAULT = new CompositionSettings(1f, 0f, 0f, 1f, 1f);
    public final float alpha;
    public final float offsetX;
    public final float offsetY;
    public final float scaleX;
    public final float scaleY;

    public CompositionSettings(float alpha, float offsetX, float offsetY, float scaleX, float scaleY) {
        this.alpha = alpha;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
