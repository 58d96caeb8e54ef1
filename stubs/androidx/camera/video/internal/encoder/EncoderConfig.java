// Stand-in for CameraX's EncoderConfig: the MIME type an encoder is made for.
package androidx.camera.video.internal.encoder;

public class EncoderConfig {
    public final String mimeType;

    public EncoderConfig(String mimeType) {
        this.mimeType = mimeType;
    }
}
