// Stand-in for CameraX's Recorder: keeps which recording is active; no frames are encoded.
package androidx.camera.video;

import android.content.Context;
import android.net.Uri;
import app.tasks.CompleterSource;

public class Recorder implements VideoOutput {
    /** The generated recording's media data size: a small file. */
    public static final int MEDIA_BYTES = 1024;
    private Active active;

    public PendingRecording prepareRecording(Context context, FileOutputOptions options) {
        return new PendingRecording(this, context, options);
    }

    /** One recording at a time; without a streaming source (its VideoCapture unbound) it finalizes at once with an error. */
    synchronized Recording start(PendingRecording pending, java.util.concurrent.Executor executor, androidx.core.util.Consumer<VideoRecordEvent> listener) {
        if (active != null) {
            throw new IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.");
        }
        Active recording = new Active(pending, executor, listener);
        active = recording;
        recording.send(new VideoRecordEvent.Start(recording.stats(0)));
        if (sourceState == VideoOutput.SourceState.INACTIVE) {
            stop(recording, VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE);
        } else {
            recording.send(new VideoRecordEvent.Status(recording.stats(0)));
        }
        return new Recording(this, recording);
    }

    synchronized void pause(Active recording) {
        if (active == recording && !recording.paused) {
            recording.paused = true;
            recording.send(new VideoRecordEvent.Pause(recording.stats(0)));
        }
    }

    synchronized void resume(Active recording) {
        if (active == recording && recording.paused) {
            recording.paused = false;
            recording.send(new VideoRecordEvent.Resume(recording.stats(0)));
        }
    }

    /** Writes the recording's file (none after an error) and finalizes it. */
    synchronized void stop(Active recording, int error) {
        if (active != recording) {
            return;
        }
        active = null;
        java.io.File file = recording.pending.options.getFile();
        long bytes = 0;
        if (error == VideoRecordEvent.Finalize.ERROR_NONE) {
            byte[] data = new byte[MEDIA_BYTES];
            java.nio.ByteBuffer.wrap(data).putInt(24).put("ftypisom".getBytes()).putInt(0).put("isommp41".getBytes()).putInt(MEDIA_BYTES - 24).put("mdat".getBytes());
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                out.write(data);
                bytes = data.length;
            } catch (java.io.IOException e) {
                error = 1;
            }
        }
        recording.send(new VideoRecordEvent.Finalize(recording.stats(bytes), bytes > 0 ? Uri.fromFile(file) : Uri.EMPTY, error));
    }

    /** The recording in progress: where its events go. */
    static final class Active {
        final PendingRecording pending;
        final java.util.concurrent.Executor executor;
        final androidx.core.util.Consumer<VideoRecordEvent> listener;
        final long startNanos = System.nanoTime();
        boolean paused;

        Active(PendingRecording pending, java.util.concurrent.Executor executor, androidx.core.util.Consumer<VideoRecordEvent> listener) {
            this.pending = pending;
            this.executor = executor;
            this.listener = listener;
        }

        VideoRecordEvent.RecordingStats stats(long bytes) {
            return new VideoRecordEvent.RecordingStats(System.nanoTime() - startNanos, bytes);
        }

        void send(VideoRecordEvent event) {
            executor.execute(() -> listener.accept(event));
        }
    }

    public QualitySelector getQualitySelector() {
        return qualitySelector;
    }

    public int getTargetVideoEncodingBitRate() {
        return targetVideoEncodingBitRate;
    }

    public RecordingRecord activeRecording;

    public VideoOutput.SourceState sourceState = VideoOutput.SourceState.INACTIVE;
    static int sequence;

    /** The source-state body: the recorder follows its source. */
    public static void h(Recorder recorder, VideoOutput.SourceState state) {
        recorder.sourceState = state;
    }


    /** The source-gone body: the recorder's source is inactive. */
    public static void g(Recorder recorder) {
        recorder.sourceState = VideoOutput.SourceState.INACTIVE;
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

    /** The output-uri consumer's body: keeps where the recorder's last recording was written. */
    public static void j(Recorder recorder, Uri uri) {
        lastOutputUri = uri;
    }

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
    public QualitySelector qualitySelector = QualitySelector.DEFAULT;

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

        /** The video-spec step of setQualitySelector: the spec takes the selector. */
        public static void a(QualitySelector selector, VideoSpec.Builder builder) {
            builder.setQualitySelector(selector);
        }

        public Recorder build() {
            return recorder;
        }
    }

    /** The default muxer factory's body: a muxer for the output format. */
    public static androidx.camera.video.internal.muxer.Muxer m(int outputFormat) {
        return () -> outputFormat;
    }

    public androidx.camera.core.SurfaceRequest.TransformationInfo transformationInfo;

    /** The transformation-info body: the recorder keeps where the frame sits. */
    public static void p(Recorder recorder, androidx.camera.core.SurfaceRequest.TransformationInfo info) {
        recorder.transformationInfo = info;
    }
}
