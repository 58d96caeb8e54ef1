// Stand-in for CameraX's DynamicRangeFormatComboRegistry: the codec combos per dynamic range.
package androidx.camera.video.internal.config;

import android.media.MediaFormat;
import kotlin.Unit;

public final class DynamicRangeFormatComboRegistry {
    private DynamicRangeFormatComboRegistry() {
    }

    static Object add(FormatComboRegistry.Builder.ContainerScope scope, String video, String audio) {
        scope.add(video, audio);
        return Unit.INSTANCE;
    }

    public static Object a(FormatComboRegistry.Builder.ContainerScope scope) {
        return add(scope, MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC);
    }

    public static Object b(FormatComboRegistry.Builder.ContainerScope scope) {
        return add(scope, MediaFormat.MIMETYPE_VIDEO_HEVC, MediaFormat.MIMETYPE_AUDIO_AAC);
    }

    public static Object c(FormatComboRegistry.Builder.ContainerScope scope) {
        return add(scope, MediaFormat.MIMETYPE_VIDEO_VP8, MediaFormat.MIMETYPE_AUDIO_VORBIS);
    }

    public static Object d(FormatComboRegistry.Builder.ContainerScope scope) {
        return add(scope, MediaFormat.MIMETYPE_VIDEO_VP9, MediaFormat.MIMETYPE_AUDIO_OPUS);
    }

    public static Object f(FormatComboRegistry.Builder.ContainerScope scope) {
        return add(scope, MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION, MediaFormat.MIMETYPE_AUDIO_AAC);
    }

    public static Object h(FormatComboRegistry.Builder.ContainerScope scope) {
        return add(scope, MediaFormat.MIMETYPE_VIDEO_AV1, MediaFormat.MIMETYPE_AUDIO_OPUS);
    }

    public static Object i(FormatComboRegistry.Builder.ContainerScope scope) {
        return add(scope, MediaFormat.MIMETYPE_VIDEO_H263, MediaFormat.MIMETYPE_AUDIO_AMR_NB);
    }

    /** The SDR registry: MPEG-4 with AVC and HEVC. */
    public static Object e() {
        FormatComboRegistry.Builder builder = new FormatComboRegistry.Builder();
        a(builder.container("video/mp4"));
        b(builder.container("video/mp4"));
        return builder.build();
    }

    /** The HLG/HDR10 registry: MPEG-4 with HEVC, WebM with VP9. */
    public static Object g() {
        FormatComboRegistry.Builder builder = new FormatComboRegistry.Builder();
        b(builder.container("video/mp4"));
        d(builder.container("video/webm"));
        return builder.build();
    }

    /** The Dolby Vision registry. */
    public static Object j() {
        FormatComboRegistry.Builder builder = new FormatComboRegistry.Builder();
        f(builder.container("video/mp4"));
        return builder.build();
    }
}
