package android.dispatch

import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.lang.reflect.Method
import java.lang.reflect.Modifier

// Passes exceptions to the platform's uncaught-exception preHandler on API 26-27
class AndroidExceptionHandler : AbstractCoroutineContextElement(
    CoroutineExceptionHandler.Key
), CoroutineExceptionHandler {

    /**
     * This holds this until the first lookup, then the found Method or null.
     */
    @Volatile
    private var _preHandler: Any? = this

     override fun handleException(context: CoroutineContext, exception: Throwable) {
        val sdkInt = Build.VERSION.SDK_INT

        // Access the preHandler only on API 26-27
        if (sdkInt in 26..27) {
            // Concurrent first calls may each do the reflective lookup. Each stores the same kind
            // of result, so the race is harmless.
            val pre: Any? = if (_preHandler !== this) _preHandler else try { // Race to init
                // Try to access Thread.getUncaughtExceptionPreHandler().
                val m = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                // Invoking with a null receiver below needs a static method.
                if (Modifier.isPublic(m.modifiers) && Modifier.isStatic(m.modifiers)) {
                    m
                } else null
            } catch (ignored: Throwable) {
                // ignore any exceptions arising during initialization -- just start with null
                null
            }.also { _preHandler = it }

            (pre as? Method)?.invoke(null) as? Thread.UncaughtExceptionHandler
        } else {
            // On other API levels the exception is not forwarded anywhere.
            null // Do not use pre-handler outside API 26-27
        }?.uncaughtException(Thread.currentThread(), exception)
    }
}
