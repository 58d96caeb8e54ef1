package futures

/** A ListenableFuture, under the name app.tasks uses. */
typealias FutureHolder = com.google.common.util.concurrent.ListenableFuture<*>
