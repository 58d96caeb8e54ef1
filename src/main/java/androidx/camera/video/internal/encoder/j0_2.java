/*
 * A VideoEncoderInfo.Finder that passes each lookup string straight to VideoEncoderInfoImpl.a and
 * returns what it gives.
 */
package androidx.camera.video.internal.encoder;

public final class j0_2 implements VideoEncoderInfo.Finder {
    @Override // androidx.camera.video.internal.encoder.VideoEncoderInfo.Finder
    public final VideoEncoderInfo find(String str) {
        return VideoEncoderInfoImpl.a(str);
    }
}
