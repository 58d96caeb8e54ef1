/*
 * Runs the function and catches any Throwable. It passes the error to onError if one is given and
 * prints the stack trace unless disabled.
 */
package com.solraren.flutter

@Suppress("TooGenericExceptionCaught")
fun safeExecute(
  function: () -> Unit,
  onError: ((Throwable) -> Unit)? = null,
  printStackTrace: Boolean = true,
) {
  try {
    function()
  } catch (t: Throwable) {
    onError?.invoke(t)
    if (printStackTrace) {
      t.printStackTrace()
    }
  }
}
