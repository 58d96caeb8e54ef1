// Stand-in for CameraX's Media3MuxerImpl: counts the tracks added to a recording; nothing is written.
package androidx.camera.video.internal.muxer;

import android.media.MediaFormat;
import java.util.ArrayList;
import java.util.List;

public class Media3MuxerImpl {
    public final List<MediaFormat> tracks = new ArrayList<>();

    /** Adds a track and gives its index. */
    public static Object c(Media3MuxerImpl muxer, MediaFormat format) {
        muxer.tracks.add(format);
        return muxer.tracks.size() - 1;
    }
}
