// Stand-in for camera-camera2's HighSpeedResolver: the plain camera has no high-speed sizes.
package androidx.camera.camera2.internal;

import java.util.Collections;

public class HighSpeedResolver {
    /** The lazy list of supported high-speed sizes. */
    public static Object b(HighSpeedResolver resolver) {
        return Collections.emptyList();
    }
}
