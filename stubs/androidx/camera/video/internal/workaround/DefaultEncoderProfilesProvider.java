// Stand-in for CameraX's DefaultEncoderProfilesProvider: the plain camera's recording qualities.
package androidx.camera.video.internal.workaround;

import java.util.Arrays;

public class DefaultEncoderProfilesProvider {
    /** The lazy list of (width, height) the camera records at. */
    public static Object a(DefaultEncoderProfilesProvider provider) {
        return Arrays.asList(new int[] {1920, 1080}, new int[] {1280, 720}, new int[] {640, 480});
    }
}
