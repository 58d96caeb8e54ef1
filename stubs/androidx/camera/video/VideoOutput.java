// Stand-in for CameraX's VideoOutput: whether a recording's source is streaming.
package androidx.camera.video;

public interface VideoOutput {
    enum SourceState { ACTIVE_STREAMING, ACTIVE_NON_STREAMING, INACTIVE }
}
