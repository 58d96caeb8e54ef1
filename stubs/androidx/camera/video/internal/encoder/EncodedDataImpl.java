// Stand-in for CameraX's encoded data buffer: its close future's completer is kept for when the data is closed.
package androidx.camera.video.internal.encoder;

import app.tasks.CompleterSource;
import java.util.concurrent.atomic.AtomicReference;

public final class EncodedDataImpl {
    private EncodedDataImpl() {
    }

    /** Keeps the completer of the data's close future. */
    @SuppressWarnings("unchecked")
    public static Object a(AtomicReference reference, CompleterSource.Completer completer) {
        reference.set(completer);
        return "Data closed";
    }
}
