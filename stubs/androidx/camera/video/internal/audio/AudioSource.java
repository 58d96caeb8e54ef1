// Stand-in for CameraX's AudioSource: silence; only its error callback path.
package androidx.camera.video.internal.audio;

public class AudioSource {
    public interface AudioSourceCallback {
        void onError(Throwable error);
    }

    /** Tells the callback of an error. */
    public static void c(AudioSourceCallback callback, Object error) {
        callback.onError((Throwable) error);
    }
}
