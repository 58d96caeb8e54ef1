package async

/** A future whose outcome a completer takes on (guava's, served). */
typealias FutureSource = com.google.common.util.concurrent.ListenableFuture<*>
