// Stand-in for CameraX's VideoEncoderInfo: what a video encoder supports.
package androidx.camera.video.internal.encoder;

public interface VideoEncoderInfo {
    String getName();

    boolean isSizeSupported(int width, int height);

    interface Finder {
        VideoEncoderInfo find(String mimeType);
    }
}
