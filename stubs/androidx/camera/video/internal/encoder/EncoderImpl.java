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
}
