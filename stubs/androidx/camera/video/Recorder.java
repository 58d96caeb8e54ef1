// Stand-in for CameraX's Recorder: keeps which recording is active; no frames are encoded.
package androidx.camera.video;

import app.tasks.CompleterSource;

public class Recorder {
    public RecordingRecord activeRecording;

    /** Makes the record active and completes once it is. */
    public static Object f(Recorder recorder, CompleterSource.Completer completer, RecordingRecord record) {
        recorder.activeRecording = record;
        completer.set(null);
        return "startRecording";
    }

    /** Finishes the record and completes once it is no longer active. */
    public static Object o(Recorder recorder, CompleterSource.Completer completer, RecordingRecord record) {
        if (recorder.activeRecording == record) {
            recorder.activeRecording = null;
        }
        record.finalized = true;
        completer.set(null);
        return "stopRecording";
    }

    public static class RecordingRecord {
        public boolean finalized;
    }
}
