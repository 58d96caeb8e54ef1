/*
 * Exposes the process-wide lifecycle through a wrapper. The wrapper launches observer registration
 * and removal as coroutines in its own scope, and any error from them is logged as a warning.
 * Reads of the current state go straight to ProcessLifecycleOwner, and callers only ever receive
 * the wrapper through lifecycle.
 */
package com.solraren.android.core.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.solraren.android.core.features.logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal object SafeProcessLifecycleOwner : LifecycleOwner {
    private val logger = Logger("SafeProcessLifecycleOwner")

    /**
     * Installed in mainScope, so an exception thrown inside a launched add or remove ends up here.
     * The SupervisorJob keeps the scope active after such a failure, so later calls still run.
     */
    private val exceptionHandler: CoroutineExceptionHandler = object :
        CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            logger.w(exception, "SafeProcessLifeCycle Failed to add/remove observer")
        }
    }

    // Observer changes run on the main thread; failures are logged instead of crashing.
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + exceptionHandler)

    private val safeLifecycle =
        object :
            Lifecycle() {
            override fun addObserver(observer: LifecycleObserver) {
                // With Main.immediate, the add runs inline when the caller is already on the main
                // thread. From any other thread it is posted, so the observer may not yet be
                // registered when this returns.
                mainScope.launch { delegate.lifecycle.addObserver(observer) }
            }

            override fun removeObserver(observer: LifecycleObserver) {
                mainScope.launch { delegate.lifecycle.removeObserver(observer) }
            }

            override val currentState: State
                get() = delegate.lifecycle.currentState
        }

    override val lifecycle: Lifecycle
        get() = safeLifecycle

    /**
     * Calls ProcessLifecycleOwner.get() on every access instead of storing the owner.
     */
    private val delegate: LifecycleOwner
        get() = ProcessLifecycleOwner.get()
}
