/*
 * A RuntimeException built either from a message or from a cause.
 */
package app.network

class WrappedException : RuntimeException {
    constructor(message: String) : super(message)

    constructor(cause: Throwable) : super(cause)
}
