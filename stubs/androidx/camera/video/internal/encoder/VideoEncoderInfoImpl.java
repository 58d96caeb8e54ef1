// Stand-in for CameraX's VideoEncoderInfoImpl: a software encoder up to 1920x1080 for any mime type.
package androidx.camera.video.internal.encoder;

public final class VideoEncoderInfoImpl implements VideoEncoderInfo {
    static final int MAX_WIDTH = 1920;
    static final int MAX_HEIGHT = 1080;
    final String mimeType;

    VideoEncoderInfoImpl(String mimeType) {
        this.mimeType = mimeType;
    }

    /** The finder body: the encoder info for a mime type, or null when there is none. */
    public static VideoEncoderInfo a(String mimeType) {
        return mimeType == null || !mimeType.startsWith("video/") ? null : new VideoEncoderInfoImpl(mimeType);
    }

    @Override
    public String getName() {
        return "stand-in." + mimeType;
    }

    @Override
    public boolean isSizeSupported(int width, int height) {
        return width > 0 && height > 0 && width <= MAX_WIDTH && height <= MAX_HEIGHT;
    }
}
