package plugin

/** A pigeon host API whose method takes a map of flags (firebase_analytics' consent) and answers with the call's Result. */
fun interface CallbackRegistry {
    fun update(flags: Map<String, Boolean?>, callback: (Result<Any?>) -> Unit)
}
