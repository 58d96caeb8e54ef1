// Stand-in for camera-camera2's CaptureRequestOptions: a bundle of camera2 capture-request options.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CaptureRequest;
import java.util.HashMap;
import java.util.Map;

public final class CaptureRequestOptions {
    /**
     * Kept as a plain map, whereas CameraX's class wraps a Config.
     */
    final Map<CaptureRequest.Key<?>, Object> options;

    CaptureRequestOptions(Map<CaptureRequest.Key<?>, Object> options) {
        this.options = options;
    }

    public static final class Builder {
        private final Map<CaptureRequest.Key<?>, Object> options = new HashMap<>();

        public <V> Builder setCaptureRequestOption(CaptureRequest.Key<V> key, V value) {
            options.put(key, value);
            return this;
        }

        public CaptureRequestOptions build() {
            return new CaptureRequestOptions(new HashMap<>(options));
        }
    }
}
