// Stand-in for camera-camera2-pipe's Request: a capture request and the listener of its events.
package androidx.camera.camera2.pipe;

public class Request {
    public interface Listener {
        default void onStarted(RequestMetadata metadata) {
        }

        default void onAborted(Request request) {
        }

        default void onRequestSequenceCompleted(RequestMetadata metadata) {
        }
    }
}
