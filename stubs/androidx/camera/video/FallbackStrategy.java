// Stand-in for CameraX's FallbackStrategy: the quality rule a QualitySelector falls back to (a type only here).
package androidx.camera.video;

public class FallbackStrategy {
}
