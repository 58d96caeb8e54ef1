// Stand-in for CameraX's CameraRepository: the provider's cameras, released on deinit (this plain camera holds none).
package androidx.camera.core.impl;

import app.tasks.CompleterSource;

public final class CameraRepository {
    /** deinit's future body (R8's name): no camera is left to release, so the future completes at once; the tag names it. */
    public static Object b(CameraRepository repository, CompleterSource.Completer<?> completer) {
        completer.set(null);
        return "CameraRepository-deinit";
    }
}
