// Stand-in for CameraX's CameraInfo: what a camera tells about itself (the plain camera has no device behind it).
package androidx.camera.core;

public interface CameraInfo {
}
