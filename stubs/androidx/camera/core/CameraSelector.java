// Stand-in for CameraX's CameraSelector: the lens facing wanted (null for any) and the filters a camera must pass.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraSelector {
    public final Integer lensFacing;
    public final List<CameraFilter> filters;

    CameraSelector(Integer lensFacing, List<CameraFilter> filters) {
        this.lensFacing = lensFacing;
        this.filters = Collections.unmodifiableList(filters);
    }

    public static final class Builder {
        private Integer lensFacing;
        private final List<CameraFilter> filters = new ArrayList<>();

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public Builder addCameraFilter(CameraFilter filter) {
            filters.add(filter);
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing, filters);
        }
    }
}
