// Emarsys SDK stand-in: told when a request is done, with its error or null.
package ja

fun interface CompletionListener {
    fun onCompleted(errorCause: Throwable?)
}
