package xp

/** A pigeon callback's Result as the camerax plugin's merged lambdas read it: [c] its exception, [d] whether it failed. */
class j4_2(result: Result<*>) {
    @JvmField
    val c: Throwable? = result.exceptionOrNull()

    @JvmField
    val d: Boolean = result.isFailure
}
