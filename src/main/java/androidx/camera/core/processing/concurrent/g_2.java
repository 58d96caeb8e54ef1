/*
 * Adapts the DualSurfaceProcessor constructor to a three-argument function, casting the arguments
 * in order to a dynamic range and two composition settings and returning the new processor.
 */
package androidx.camera.core.processing.concurrent;

import androidx.camera.core.CompositionSettings;
import androidx.camera.core.DynamicRange;

import kotlin.jvm.functions.Function3;

public final class g_2 implements Function3 {
    @Override // functions.Block3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        DynamicRange dynamicRange = (DynamicRange) obj;
        CompositionSettings compositionSettings = (CompositionSettings) obj2;
        CompositionSettings compositionSettings2 = (CompositionSettings) obj3;
        return new DualSurfaceProcessor(dynamicRange, compositionSettings, compositionSettings2);
    }
}
