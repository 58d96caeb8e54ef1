// Stand-in for CameraX's SessionConfig: the surfaces a capture session streams to.
package androidx.camera.core;

import java.util.HashSet;
import java.util.Set;

public class SessionConfig {
    static final Set<Object> closedSurfaces = new HashSet<>();

    /** Closes the surfaces a finished session no longer streams to. */
    public static void a(Set surfaces) {
        closedSurfaces.addAll(surfaces);
    }
}
