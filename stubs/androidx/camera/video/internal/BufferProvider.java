// Stand-in for CameraX's BufferProvider: where an audio source writes its buffers.
package androidx.camera.video.internal;

public class BufferProvider {
    public boolean active;
}
