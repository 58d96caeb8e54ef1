// Stand-in for camera-camera2-pipe's RequestMetadata: the request a capture came from, with its listeners.
package androidx.camera.camera2.pipe;

import java.util.ArrayList;
import java.util.List;

public class RequestMetadata {
    public final Request request = new Request();

    public static class Request {
        public final List<Object> listeners = new ArrayList<>();
    }
}
