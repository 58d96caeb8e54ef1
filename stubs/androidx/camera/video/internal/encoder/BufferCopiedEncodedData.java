// Stand-in for CameraX's BufferCopiedEncodedData: encoded data copied out of the codec, closed through its future.
package androidx.camera.video.internal.encoder;

import java.util.concurrent.atomic.AtomicReference;

public class BufferCopiedEncodedData {
    /** Keeps the completer that closing the data completes. */
    @SuppressWarnings("unchecked")
    public static Object a(AtomicReference reference, app.tasks.CompleterSource.Completer completer) {
        reference.set(completer);
        return "Data closed";
    }
}
