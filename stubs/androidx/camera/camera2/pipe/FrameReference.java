// Stand-in for camera-camera2-pipe's FrameReference: a captured frame as its listeners are told of it.
package androidx.camera.camera2.pipe;

public interface FrameReference {
}
