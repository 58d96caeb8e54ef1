// Stand-in for CameraX's Recorder: keeps which recording is active; no frames are encoded.
package androidx.camera.video;

import android.content.Context;
import android.net.Uri;
import app.tasks.CompleterSource;

public class Recorder {
    public RecordingRecord activeRecording;

    public VideoOutput.SourceState sourceState = VideoOutput.SourceState.INACTIVE;
    static int sequence;

    /** The source-state body: the recorder follows its source. */
    public static void h(Recorder recorder, VideoOutput.SourceState state) {
        recorder.sourceState = state;
    }


    /** Advances the shared recording sequence number. */
    public static void b() {
        sequence++;
    }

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

    /** The default video spec: the recorder's quality selector is applied to it. */
    public static void l(VideoSpec.Builder builder) {
        builder.setQualitySelector(QualitySelector.DEFAULT);
    }

    public static class RecordingRecord {
        public boolean finalized;
        public Uri outputUri;

        /** Records where a finished recording without a media store entry was written. */
        public static void g(Uri uri) {
            lastOutputUri = uri;
        }

        /** Publishes a finished media store recording: it stops being pending. */
        public static void i(MediaStoreOutputOptions options, Context context, Uri uri) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(android.provider.MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
            lastOutputUri = uri;
        }
    }

    static Uri lastOutputUri;

    /** Runs a recording callback on the executor the app gave. */
    public static void d(Runnable callback, java.util.concurrent.Executor executor) {
        executor.execute(callback);
    }

    /** The aspect ratio its quality selector aims at (CameraX's default, -1, unless set). */
    public int getAspectRatio() {
        return aspectRatio;
    }

    public int aspectRatio = -1;
    public int targetVideoEncodingBitRate;
    public QualitySelector qualitySelector;

    /** Builds a recorder from the options set; those not set keep CameraX's defaults. */
    public static final class Builder {
        private final Recorder recorder = new Recorder();

        public Builder setAspectRatio(int aspectRatio) {
            recorder.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetVideoEncodingBitRate(int bitRate) {
            recorder.targetVideoEncodingBitRate = bitRate;
            return this;
        }

        public Builder setQualitySelector(QualitySelector selector) {
            recorder.qualitySelector = selector;
            return this;
        }

        public Recorder build() {
            return recorder;
        }
    }
}
