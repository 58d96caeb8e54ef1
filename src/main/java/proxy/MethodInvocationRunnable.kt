package proxy

import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * We use [MethodInvocationRunnable] runnables to perform synchronous calls on the main thread
 * Used from [MainThreadProxyHandler] class
 */
internal class MethodInvocationRunnable(
    private val result: Ref.ObjectRef<Any?>,
    private val target: MainThreadProxyHandler<*>,
    private val method: Method,
    private val args: Array<out Any?>?,
    private val isVoid: Boolean,
    private val latch: CountDownLatch
) : Runnable {

    /**
     * Runs on the handler's thread. It writes the result into the ref that the posting thread
     * reads after the latch.
     */
    override fun run() {
        result.element = if (args != null) {
            @Suppress("SpreadOperator")
            method.invoke(target.target, *args)
        } else {
            method.invoke(target.target)
        }

        // Counts down only for non-void calls, because the caller waits only for those.
        if (!isVoid) {
            latch.countDown()
        }
    }
}
