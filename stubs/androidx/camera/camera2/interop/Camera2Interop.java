// Stand-in for camera-camera2's Camera2Interop: camera2 capture-request options set on a use case's builder.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CaptureRequest;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Camera2Interop {
    /** The options set for each builder. */
    public static final Map<Object, Map<CaptureRequest.Key<?>, Object>> OPTIONS = new WeakHashMap<>();

    private Camera2Interop() {
    }

    public static final class Extender {
        private final Object builder;

        public Extender(Object builder) {
            this.builder = builder;
        }

        /**
         * Stores the option in the static map under the builder, not in the builder's config as
         * CameraX does.
         */
        public <V> Extender setCaptureRequestOption(CaptureRequest.Key<V> key, V value) {
            synchronized (OPTIONS) {
                Map<CaptureRequest.Key<?>, Object> options = OPTIONS.get(builder);
                if (options == null) {
                    options = new HashMap<>();
                    OPTIONS.put(builder, options);
                }
                options.put(key, value);
            }
            return this;
        }
    }
}
