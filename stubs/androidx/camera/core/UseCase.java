// Stand-in for CameraX's UseCase: one use of the camera (preview, capture, analysis, video).
package androidx.camera.core;

public class UseCase {
    public final String name;

    public UseCase(String name) {
        this.name = name;
    }
}
