// Stand-in for CameraX's Encoder: a video or audio encoder (no codec behind it here).
package androidx.camera.video.internal.encoder;

public interface Encoder {
    void start();

    void stop();

    void release();
}
