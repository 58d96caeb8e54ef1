// Stand-in for CameraX's PendingRecording: a recording prepared on a recorder, started with its event listener.
package androidx.camera.video;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public final class PendingRecording {
    final Recorder recorder;
    final Context context;
    final FileOutputOptions options;
    boolean audioEnabled;

    PendingRecording(Recorder recorder, Context context, FileOutputOptions options) {
        this.recorder = recorder;
        this.context = context;
        this.options = options;
    }

    /** Whether the sound starts muted. */
    public boolean initialMuted;

    /** Records sound too, starting muted or not; the app must hold RECORD_AUDIO. */
    public PendingRecording withAudioEnabled(boolean initialMuted) {
        withAudioEnabled();
        this.initialMuted = initialMuted;
        return this;
    }

    /** Records sound too; the app must hold RECORD_AUDIO. */
    public PendingRecording withAudioEnabled() {
        if (context.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.");
        }
        audioEnabled = true;
        return this;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public Recording start(Executor executor, Consumer<VideoRecordEvent> listener) {
        return recorder.start(this, executor, listener);
    }
}
