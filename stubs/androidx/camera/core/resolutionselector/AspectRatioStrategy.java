// Stand-in for CameraX's AspectRatioStrategy: a preferred aspect ratio and its fallback rule.
package androidx.camera.core.resolutionselector;

public class AspectRatioStrategy {
    private final int preferredAspectRatio;
    private final int fallbackRule;

    public AspectRatioStrategy(int preferredAspectRatio, int fallbackRule) {
        this.preferredAspectRatio = preferredAspectRatio;
        this.fallbackRule = fallbackRule;
    }

    public int getPreferredAspectRatio() {
        return preferredAspectRatio;
    }

    public int getFallbackRule() {
        return fallbackRule;
    }
}
