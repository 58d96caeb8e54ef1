/*
 * Abstract base for main-thread dispatchers: toString names each instance after the loaded main
 * dispatcher it matches, and timeout scheduling is handed to DefaultDelay.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package android.dispatch

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.MainDispatcherLoader

/**
 * Base for dispatchers that run on the Android main thread.
 */
abstract class MainDispatcher : MainCoroutineDispatcher(), Delay {
    // Could be used for nicer toString
    abstract fun getImmediate(): MainDispatcher

    override fun toString(): String {
        val main = MainDispatcherLoader.dispatcher
        val name = if (this === main) {
            "Dispatchers.Main"
        } else {
            // A main dispatcher with no immediate variant throws UnsupportedOperationException
            // here, which is treated as no match.
            val immediate = try {
                main.immediate
            } catch (e: UnsupportedOperationException) {
                null
            }
            if (this === immediate) "Dispatchers.Main.immediate" else null
        }

        // Instances that match neither print as their class simple name, an @, and hexAddress.
        return name ?: "${javaClass.simpleName}@${hexAddress}"
    }

    /**
     * Timeout blocks are scheduled by DefaultDelay, not by this dispatcher.
     */
    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle =
        DefaultDelay.invokeOnTimeout(timeMillis, block, context)
}
