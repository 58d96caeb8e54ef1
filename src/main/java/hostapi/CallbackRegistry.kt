package hostapi

/** A pigeon host API whose method takes an instance identifier and answers its callback with the call's Result. */
fun interface CallbackRegistry {
    fun dispatch(identifier: Long, callback: (Result<Any?>) -> Unit)
}
