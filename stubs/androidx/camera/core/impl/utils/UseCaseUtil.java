// Stand-in for CameraX's UseCaseUtil: the name a use case is known by.
package androidx.camera.core.impl.utils;

import androidx.camera.core.UseCase;

public class UseCaseUtil {
    /** The use case's name. */
    public static Object a(UseCase useCase) {
        return useCase.name;
    }
}
