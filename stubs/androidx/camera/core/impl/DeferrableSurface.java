// Stand-in for CameraX's DeferrableSurface: a surface that may arrive later, closed once.
package androidx.camera.core.impl;

public class DeferrableSurface implements AutoCloseable {
    public boolean closed;

    @Override
    public void close() {
        closed = true;
        if (terminationCompleter != null) {
            terminationCompleter.set(null);
        }
    }

    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Object> terminationCompleter;

    /** The termination-future resolver: keeps the completer that closing the surface completes. */
    @SuppressWarnings("unchecked")
    public static Object b(DeferrableSurface surface, androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        surface.terminationCompleter = completer;
        return "DeferrableSurface-termination(" + surface + ")";
    }
}
