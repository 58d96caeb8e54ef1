// Stand-in for CameraX's FormatComboRegistry: which codecs a container holds for a dynamic range.
package androidx.camera.video.internal.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FormatComboRegistry {
    public final List<String> combos;

    FormatComboRegistry(List<String> combos) {
        this.combos = Collections.unmodifiableList(combos);
    }

    public static final class Builder {
        final List<String> combos = new ArrayList<>();

        public ContainerScope container(String container) {
            return new ContainerScope(this, container);
        }

        public FormatComboRegistry build() {
            return new FormatComboRegistry(new ArrayList<>(combos));
        }

        /** Adds video/audio codec pairs to one container. */
        public static final class ContainerScope {
            final Builder builder;
            final String container;

            ContainerScope(Builder builder, String container) {
                this.builder = builder;
                this.container = container;
            }

            public void add(String videoMime, String audioMime) {
                builder.combos.add(container + ":" + videoMime + "+" + audioMime);
            }
        }
    }
}
