// Stand-in for CameraX's QualitySelector: the wanted recording qualities, best first.
package androidx.camera.video;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class QualitySelector {
    public static final QualitySelector DEFAULT = new QualitySelector(Arrays.asList("FHD", "HD", "SD"));
    public final List<String> qualities;

    QualitySelector(List<String> qualities) {
        this.qualities = Collections.unmodifiableList(qualities);
    }

    /** The strategy used when no wanted quality is supported; null for none. */
    public FallbackStrategy fallbackStrategy;

    /** Selects exactly this quality. */
    public static QualitySelector from(Quality quality) {
        return new QualitySelector(Collections.singletonList(quality.name));
    }

    /** Selects this quality, falling back by the strategy. */
    public static QualitySelector from(Quality quality, FallbackStrategy fallbackStrategy) {
        QualitySelector selector = from(quality);
        selector.fallbackStrategy = fallbackStrategy;
        return selector;
    }
}
