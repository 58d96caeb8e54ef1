package concurrent

/** A ListenableFuture, under the name app/worker uses. */
typealias ListenableTask<T> = com.google.common.util.concurrent.ListenableFuture<T>
