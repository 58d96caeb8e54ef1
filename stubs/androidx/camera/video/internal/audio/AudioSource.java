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

    public androidx.camera.video.internal.BufferProvider bufferProvider;

    /** Sets where the audio buffers go. */
    public static void d(AudioSource source, androidx.camera.video.internal.BufferProvider provider) {
        source.bufferProvider = provider;
    }

    public boolean released;

    /** The release-future body: the source is released and its future completes. */
    public static Object a(AudioSource source, concurrent.FutureAdapter.Completer completer) {
        source.released = true;
        completer.set(null);
        return "AudioSource-release";
    }

    /** The same release body, for a completer of the tree's future adapter. */
    public static Object f(AudioSource source, app.tasks.CompleterSource.Completer completer) {
        source.released = true;
        completer.set(null);
        return "AudioSource-release";
    }

    public boolean started;

    /** The start body: an unreleased source starts. */
    public static void l(AudioSource source) {
        source.started = !source.released;
    }
}
