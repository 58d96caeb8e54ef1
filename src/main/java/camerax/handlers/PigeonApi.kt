package camerax.handlers

/** A host API whose one asynchronous method takes a string and answers through its callback (the merged handlers call it under three names). */
interface PigeonApi {
    fun process(argument: String, callback: (Result<Any?>) -> Unit)

    fun request(argument: String, callback: (Result<Any?>) -> Unit) = process(argument, callback)

    fun handle(argument: String, callback: (Result<Any?>) -> Unit) = process(argument, callback)
}

/** An async host method's reply completion, under the name core/internal/b_2 builds it by. */
typealias ReplyWrapper = camerax.ReplyCallback
