// Stand-in for Datadog's result callback (renamed).
package app.callbacks

fun interface ResultCallback<T> {
    fun onResult(result: T)
}
