// Stand-in for CameraX's RequestWithCallback: a capture request's completers (capture done, request complete).
package androidx.camera.core.imagecapture;

import app.tasks.CompleterSource;

public class RequestWithCallback {
    public CompleterSource.Completer captureCompleter;
    public CompleterSource.Completer completeCompleter;

    /** Keeps the completer of the capture future. */
    public static Object a(RequestWithCallback request, CompleterSource.Completer completer) {
        request.captureCompleter = completer;
        return "CaptureCompleteFuture";
    }

    /** Keeps the completer of the request-complete future. */
    public static Object b(RequestWithCallback request, CompleterSource.Completer completer) {
        request.completeCompleter = completer;
        return "RequestCompleteFuture";
    }
}
