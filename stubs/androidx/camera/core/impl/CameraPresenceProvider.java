// Stand-in for CameraX's CameraPresenceProvider: tells an observer whether the camera is there.
package androidx.camera.core.impl;

public class CameraPresenceProvider {
    /** The presence-check body: the plain camera is there once it exists. */
    public static void d(CameraInternal camera, androidx.lifecycle.u_2 observer) {
        observer.present = camera != null;
    }

    /** A camera's presence-added body: the listener hears of the camera. */
    public static void a(CameraInfoInternal camera, p_2 listener) {
        listener.present.add(camera);
    }
}
