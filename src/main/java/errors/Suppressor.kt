package errors

/** Attaches a failure that followed [primary] to it, as the stdlib's addSuppressed does. */
object Suppressor {
    @JvmStatic
    fun addSuppressed(primary: Throwable, suppressed: Throwable) {
        if (primary !== suppressed) primary.addSuppressed(suppressed)
    }
}
