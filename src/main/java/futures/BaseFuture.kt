package futures

/** The states of WorkManager's AbstractFuture (package-private in the served jar), as app/worker reads them. */
object BaseFuture {
    /** A cancelled future's state. */
    object Cancellation
}
