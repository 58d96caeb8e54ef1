/*
 * Holds a Recorder and one RecordingRecord until a CompleterSource supplies its Completer;
 * attachCompleter then passes all three to Recorder.f and returns that call's result unchanged.
 */
package androidx.camera.video;

import app.tasks.CompleterSource;

public final class e_2 implements CompleterSource.CompleterProvider {
    public final Recorder recorder;
    public final Recorder.RecordingRecord recordingRecord;

    public e_2(Recorder recorder, Recorder.RecordingRecord recordingRecord) {
        this.recorder = recorder;
        this.recordingRecord = recordingRecord;
    }

    @Override // app.tasks.CompleterSource.CompleterProvider
    public final Object attachCompleter(CompleterSource.Completer completer) {
        return Recorder.f(this.recorder, completer, this.recordingRecord);
    }
}
