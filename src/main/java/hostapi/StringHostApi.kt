package hostapi

/**
 * A pigeon host API whose method takes one String (an app name) and answers its callback, a
 * `(Result<Any?>) -> Unit` (handed in as the tree's merged Function1 classes), with the call's Result.
 */
fun interface StringHostApi {
    fun call(arg: String, callback: Function1<*, *>)
}
