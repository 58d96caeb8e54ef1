// Stand-in for CameraX's RedirectableLiveData: its default mapping keeps the source value as it is.
package androidx.camera.core.impl.utils;

public class RedirectableLiveData {
    public static Object mapValue(Object value) {
        return value;
    }
}
