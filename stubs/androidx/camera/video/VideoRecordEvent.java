// Stand-in for CameraX's VideoRecordEvent: a recording's start, status, pause, resume and finalize events.
package androidx.camera.video;

import android.net.Uri;

public class VideoRecordEvent {
    private final RecordingStats stats;

    VideoRecordEvent(RecordingStats stats) {
        this.stats = stats;
    }

    public RecordingStats getRecordingStats() {
        return stats;
    }

    public static final class Start extends VideoRecordEvent {
        Start(RecordingStats stats) { super(stats); }
    }

    public static final class Status extends VideoRecordEvent {
        Status(RecordingStats stats) { super(stats); }
    }

    public static final class Pause extends VideoRecordEvent {
        Pause(RecordingStats stats) { super(stats); }
    }

    public static final class Resume extends VideoRecordEvent {
        Resume(RecordingStats stats) { super(stats); }
    }

    public static final class Finalize extends VideoRecordEvent {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_SOURCE_INACTIVE = 4;
        private final Uri outputUri;
        private final int error;

        Finalize(RecordingStats stats, Uri outputUri, int error) {
            super(stats);
            this.outputUri = outputUri;
            this.error = error;
        }

        /**
         * Gives the Uri itself here, unlike CameraX, where this returns an OutputResults object
         * whose getOutputUri gives the Uri.
         */
        public Uri getOutputResults() {
            return outputUri;
        }

        public boolean hasError() {
            return error != ERROR_NONE;
        }

        public int getError() {
            return error;
        }
    }

    /** How much was recorded: the duration and the bytes written. */
    public static final class RecordingStats {
        private final long durationNanos;
        private final long bytes;

        RecordingStats(long durationNanos, long bytes) {
            this.durationNanos = durationNanos;
            this.bytes = bytes;
        }

        public long getRecordedDurationNanos() {
            return durationNanos;
        }

        public long getNumBytesRecorded() {
            return bytes;
        }
    }
}
