package futures

/** Kotlin Results boxed for the Java callbacks that hand them to a Result callback. */
object ResultBoxes {
    @JvmStatic
    fun success(value: Any?): Any = Result.success(value)

    @JvmStatic
    fun failure(error: Throwable): Any = Result.failure<Any?>(error)
}
