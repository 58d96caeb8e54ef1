// Stand-in for CameraX's EncoderImpl: an encoder's state machine, without a codec behind it.
package androidx.camera.video.internal.encoder;

public class EncoderImpl implements Encoder {
    public final java.util.concurrent.Executor executor;
    public final EncoderConfig config;
    public final int type;

    public EncoderImpl() {
        this.executor = Runnable::run;
        this.config = null;
        this.type = 0;
    }

    /** An encoder of the type (video 0, audio 1) for the config; a config without a MIME type can't be used. */
    public EncoderImpl(java.util.concurrent.Executor executor, EncoderConfig config, int type) throws InvalidConfigException {
        if (config != null && config.mimeType == null) {
            throw new InvalidConfigException("Encoder config has no MIME type");
        }
        this.executor = executor;
        this.config = config;
        this.type = type;
    }

    @Override
    public void start() {
        a(this);
    }

    @Override
    public void stop() {
        if (state == State.STARTED || state == State.PAUSED) {
            state = State.STOPPING;
        }
    }

    @Override
    public void release() {
        b(this);
    }

    public enum State { CONFIGURED, STARTED, PAUSED, STOPPING, RELEASED }

    public State state = State.CONFIGURED;

    /** The start body. */
    public static void a(EncoderImpl encoder) {
        if (encoder.state != State.RELEASED) {
            encoder.state = State.STARTED;
        }
    }

    /** The pause body: a started encoder pauses. */
    public static void h(EncoderImpl encoder) {
        if (encoder.state == State.STARTED) {
            encoder.state = State.PAUSED;
        }
    }

    /** The resume body: a paused encoder starts again. */
    public static void i(EncoderImpl encoder) {
        if (encoder.state == State.PAUSED) {
            encoder.state = State.STARTED;
        }
    }

    /** The stop body: a started or paused encoder stops. */
    public static void c(EncoderImpl encoder) {
        if (encoder.state == State.STARTED || encoder.state == State.PAUSED) {
            encoder.state = State.STOPPING;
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

    /** Keeps the completer of another of the encoder's futures, which a later step completes. */
    @SuppressWarnings("unchecked")
    public static Object r(java.util.concurrent.atomic.AtomicReference reference, app.tasks.CompleterSource.Completer completer) {
        reference.set(completer);
        return "EncoderImpl";
    }
}
