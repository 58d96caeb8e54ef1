package camera

/** camera_android_camerax's callback of an asynchronous host call, under the name app/worker/TaskRunnable uses. */
typealias ProviderCallback = (Result<Any?>) -> Unit

/** Hands an outcome to a [ProviderCallback]. */
object ProviderResults {
    @JvmStatic
    fun deliverProvider(value: Any?, callback: ProviderCallback) = callback(Result.success(value))

    @JvmStatic
    fun deliverError(error: Throwable, callback: ProviderCallback) = callback(Result.failure(error))
}
