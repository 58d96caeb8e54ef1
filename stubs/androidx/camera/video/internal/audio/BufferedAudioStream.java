// Stand-in for CameraX's BufferedAudioStream: silence, read in fixed chunks once started.
package androidx.camera.video.internal.audio;

public class BufferedAudioStream {
    public boolean started;
    public boolean released;

    /** The release body. */
    public static void c(BufferedAudioStream stream) {
        stream.started = false;
        stream.released = true;
    }

    /** The start body. */
    public static void f(BufferedAudioStream stream) {
        if (!stream.released) {
            stream.started = true;
        }
    }
}
