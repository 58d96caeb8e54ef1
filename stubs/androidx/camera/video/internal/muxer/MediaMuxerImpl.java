// Stand-in for CameraX's MediaMuxerImpl: the platform muxer it would make, counted; nothing is written.
package androidx.camera.video.internal.muxer;

public class MediaMuxerImpl {
    public int created;

    /** The lazy muxer factory body. */
    public static Object a(MediaMuxerImpl muxer) {
        muxer.created++;
        return muxer;
    }
}
