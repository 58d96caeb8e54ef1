// Stand-in for CameraX's EncoderCallback: hears an encoder's state changes.
package androidx.camera.video.internal.encoder;

public interface EncoderCallback {
    void onEncodeStop();

    /** The encoder started; nothing to do unless the callback minds. */
    default void onEncodeStart() {
    }

    /** The encoder paused; nothing to do unless the callback minds. */
    default void onEncodePaused() {
    }
}
