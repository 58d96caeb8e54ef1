// Stand-in for CameraX's AsyncFunction: a transform whose result is a future.
package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncFunction<I, O> {
    ListenableFuture<? extends O> apply(I input) throws Exception;
}
