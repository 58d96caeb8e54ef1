/*
 * Coroutine context element registered under CoroutineExceptionHandler.Key, so a context holding
 * it receives uncaught coroutine exceptions through handleException; it keeps a RealImageLoader
 * reference.
 */
package app.image

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ChainExceptionHandler(private val imageLoader: RealImageLoader) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
