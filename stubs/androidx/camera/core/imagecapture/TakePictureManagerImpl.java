// Stand-in for CameraX's TakePictureManagerImpl: the queue of still-capture requests, one taken at a time.
package androidx.camera.core.imagecapture;

import java.util.ArrayDeque;

public class TakePictureManagerImpl {
    public final ArrayDeque<RequestWithCallback> incomplete = new ArrayDeque<>();
    public boolean paused;

    /** The issue-next body: the next request is taken off the queue unless paused. */
    public static void b(TakePictureManagerImpl manager) {
        if (!manager.paused) {
            manager.incomplete.poll();
        }
    }

    /** The request-complete body: the request leaves the in-flight list. */
    public static void a(TakePictureManagerImpl manager, RequestWithCallback request) {
        manager.incomplete.remove(request);
    }
}
