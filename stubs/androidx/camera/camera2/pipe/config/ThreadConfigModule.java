// Stand-in for camera-camera2-pipe's ThreadConfigModule: the camera threads as coroutine dispatchers.
package androidx.camera.camera2.pipe.config;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import kotlinx.coroutines.ExecutorsKt;

public class ThreadConfigModule {
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    /** The lazy dispatcher on the module's background executor. */
    public static Object b(ThreadConfigModule module) {
        return ExecutorsKt.from(module.backgroundExecutor);
    }

    /** The lazy dispatcher on a given executor. */
    public static Object g(Executor executor) {
        return ExecutorsKt.from(executor);
    }

    /** Hands the value the first reference holds (a lazily made thread's executor) to the second. */
    public static void e(kotlin.jvm.internal.Ref.ObjectRef<Object> from, kotlin.jvm.internal.Ref.ObjectRef<Object> to) {
        to.element = from.element;
    }
}
