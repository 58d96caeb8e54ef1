package futures

import com.google.common.util.concurrent.ListenableFuture

/** CameraX's futures under the names the merged handlers use: Guava's ListenableFuture, of any value. */
typealias ResultFuture<T> = ListenableFuture<*>

typealias CameraFuture = ListenableFuture<*>
