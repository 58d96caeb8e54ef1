// Stand-in for camera-camera2's ComboRequestListener: hands a request's events on to each listener.
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestMetadata;

public class ComboRequestListener {
    /** A request started: the listener hears it. */
    public static void k(Request.Listener listener, RequestMetadata metadata) {
        listener.onStarted(metadata);
    }

    /** A request sequence completed: the listener hears it. */
    public static void h(Request.Listener listener, RequestMetadata metadata) {
        listener.onRequestSequenceCompleted(metadata);
    }

    /** A request was aborted: the listener hears it. */
    public static void d(Request.Listener listener, Request request) {
        listener.onAborted(request);
    }
}
