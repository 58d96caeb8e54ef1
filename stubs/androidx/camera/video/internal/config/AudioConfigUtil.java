// Stand-in for CameraX's AudioConfigUtil: scores a sample rate against the wanted one.
package androidx.camera.video.internal.config;

public final class AudioConfigUtil {
    private AudioConfigUtil() {
    }

    /** How far sampleRate is from target for this config (lower is closer); ties keep their order. */
    public static Object b(int configId, int target, int sampleRate) {
        return Math.abs(sampleRate - target) * 16 + (configId & 15);
    }
}
