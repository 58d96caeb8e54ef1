package app.loading

/** Where a loading piece stands. */
enum class LoadState {
    PENDING,
    LOADED,
}
