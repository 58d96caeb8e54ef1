// Stand-in for CameraX's RotationProvider: tells its listeners the display rotation as the device turns.
package androidx.camera.core;

public class RotationProvider {
    public interface Listener {
        void onRotationChanged(int rotation);
    }
}
