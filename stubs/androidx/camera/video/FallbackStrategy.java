// Stand-in for CameraX's FallbackStrategy: the quality a QualitySelector falls back to when its own is not supported, and in which direction.
package androidx.camera.video;

public class FallbackStrategy {
    public final Quality quality;
    public final boolean higher;
    public final boolean thenOther;

    FallbackStrategy(Quality quality, boolean higher, boolean thenOther) {
        this.quality = quality;
        this.higher = higher;
        this.thenOther = thenOther;
    }

    public static FallbackStrategy higherQualityThan(Quality quality) {
        return new FallbackStrategy(quality, true, false);
    }

    public static FallbackStrategy higherQualityOrLowerThan(Quality quality) {
        return new FallbackStrategy(quality, true, true);
    }

    public static FallbackStrategy lowerQualityThan(Quality quality) {
        return new FallbackStrategy(quality, false, false);
    }

    public static FallbackStrategy lowerQualityOrHigherThan(Quality quality) {
        return new FallbackStrategy(quality, false, true);
    }
}
