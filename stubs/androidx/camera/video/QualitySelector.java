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
}
