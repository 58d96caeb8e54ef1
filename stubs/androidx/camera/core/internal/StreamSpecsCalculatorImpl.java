// Stand-in for CameraX's StreamSpecsCalculatorImpl: the stream spec worked out for each use case.
package androidx.camera.core.internal;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInfoInternal;
import java.util.Map;

public class StreamSpecsCalculatorImpl {
    /** The lookup body: the use case's spec from the calculated map. */
    public static Object a(Map specs, CameraInfoInternal cameraInfo, UseCase useCase) {
        return specs.get(useCase);
    }
}
