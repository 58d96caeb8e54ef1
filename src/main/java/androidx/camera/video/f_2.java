/*
 * Captures a Recorder and a RecordingRecord so that, once a CompleterSource hands over its
 * Completer, all three reach Recorder.o and its result is returned as-is.
 */
package androidx.camera.video;

import app.tasks.CompleterSource;

public final class f_2 implements CompleterSource.CompleterProvider {
    public final Recorder recorder;
    public final Recorder.RecordingRecord recordingRecord;

    public f_2(Recorder recorder, Recorder.RecordingRecord recordingRecord) {
        this.recorder = recorder;
        this.recordingRecord = recordingRecord;
    }

    @Override // app.tasks.CompleterSource.CompleterProvider
    public final Object attachCompleter(CompleterSource.Completer completer) {
        return Recorder.o(this.recorder, completer, this.recordingRecord);
    }
}
