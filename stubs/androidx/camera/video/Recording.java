// Stand-in for CameraX's Recording: an active recording that can be paused, resumed and stopped.
package androidx.camera.video;

public final class Recording implements AutoCloseable {
    final Recorder recorder;
    final Recorder.Active active;

    Recording(Recorder recorder, Recorder.Active active) {
        this.recorder = recorder;
        this.active = active;
    }

    public void pause() {
        recorder.pause(active);
    }

    public void resume() {
        recorder.resume(active);
    }

    public void stop() {
        recorder.stop(active, VideoRecordEvent.Finalize.ERROR_NONE);
    }

    @Override
    public void close() {
        stop();
    }
}
