// Stand-in for CameraX's EncoderImpl: an encoder's state machine, without a codec behind it.
package androidx.camera.video.internal.encoder;

public class EncoderImpl {
    public enum State { CONFIGURED, STARTED, PAUSED, STOPPING, RELEASED }

    public State state = State.CONFIGURED;

    /** The start body. */
    public static void a(EncoderImpl encoder) {
        if (encoder.state != State.RELEASED) {
            encoder.state = State.STARTED;
        }
    }

    /** The release body. */
    public static void b(EncoderImpl encoder) {
        encoder.state = State.RELEASED;
    }

    /** The release-future body: releases and completes. */
    public static void m(EncoderImpl encoder, app.tasks.CompleterSource.Completer completer) {
        encoder.state = State.RELEASED;
        completer.set(null);
    }

    /** Keeps the completer that a later step (the encoder's release) completes. */
    @SuppressWarnings("unchecked")
    public static Object n(java.util.concurrent.atomic.AtomicReference reference, concurrent.FutureAdapter.Completer completer) {
        reference.set(completer);
        return "acquireBuffer";
    }
}
