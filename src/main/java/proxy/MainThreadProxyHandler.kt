/*
 * Provides a proxy handler that runs every call on the thread of handlerHolder's looper. Calls
 * already on that thread invoke target directly; others post a MethodInvocationRunnable sharing a
 * result holder and latch, then wait up to five seconds for non-void methods, while void calls
 * return at once. A shared counter from InvocationCounters is raised per call and lowered
 * afterwards, and a negative value throws.
 */
package proxy

import android.os.SystemClock
import threading.HandlerHolder
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

internal class MainThreadProxyHandler<out T>(
    val target: T,
    private val handlerHolder: HandlerHolder
) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        val counter = InvocationCounters.counter.a as AtomicInteger
        if (counter.getAndIncrement() == 0) {
            SystemClock.uptimeMillis()
        }
        // Shared with the runnable so the looper thread can hand its return value back.
        val result = Ref.ObjectRef<Any?>()
        val latch = CountDownLatch(1)
        val isVoid = method.returnType == Void.TYPE
        // Seeds the holder so a primitive call that times out still returns false, the zero char
        // or Int 0 rather than null.
        if (method.returnType.isPrimitive) {
            val type = method.returnType
            if (type == Boolean::class.javaPrimitiveType) {
                result.element = false
            } else if (type == Char::class.javaPrimitiveType) {
                result.element = 0.toChar()
            } else {
                result.element = 0
            }
        }

        // Posting from the looper's own thread and then waiting would block until the timeout,
        // since the runnable cannot run first.
        if (Thread.currentThread() == handlerHolder.holder.handler.looper.thread) {
            result.element = if (args != null) {
                @Suppress("SpreadOperator")
                method.invoke(target, *args)
            } else {
                method.invoke(target)
            }
        } else {
            val methodInvocationRunnable = MethodInvocationRunnable(
                result,
                this,
                method,
                args,
                isVoid,
                latch
            )
            handlerHolder.holder.handler.post(methodInvocationRunnable)
            // Void calls do not wait. The await result is ignored, so on timeout the seeded
            // default is returned while the runnable may still run later.
            if (!isVoid) {
                latch.await(5L, TimeUnit.SECONDS)
            }
        }
        // Balances the entry increment; if the counter is already zero no decrement happens, and a
        // negative result is treated as corruption.
        if (counter.get() != 0) {
            val decrementAndGet = counter.decrementAndGet()
            if (decrementAndGet == 0) {
                SystemClock.uptimeMillis()
            }
            if (decrementAndGet <= -1) {
                throw IllegalStateException(StringBuilder(50).append("Counter has been corrupted! counterVal=").append(decrementAndGet).toString())
            }
        }
        // The direct return value, the runnable's value, or the seeded default after a timeout.
        return result.element
    }
}
