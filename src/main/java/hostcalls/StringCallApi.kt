package hostcalls

/** A pigeon host API whose method takes one String (an app name) and answers its callback with the call's Result. */
fun interface StringCallApi {
    fun call(arg: String, callback: (Result<Any?>) -> Unit)
}
