// Stand-in for camera-camera2's UseCaseCameraRequestControlImpl: the repeating request's parameters.
package androidx.camera.camera2.impl;

import java.util.HashMap;
import java.util.Map;

public class UseCaseCameraRequestControlImpl {
    public final Map<String, Object> parameters = new HashMap<>();

    /** The lazy snapshot of the request parameters. */
    public static Object c(UseCaseCameraRequestControlImpl control) {
        return new HashMap<>(control.parameters);
    }
}
