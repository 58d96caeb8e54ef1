/*
 * Provides a java.lang.reflect.Proxy handler that forwards every call to target and swallows
 * anything the call throws. A zero-like default is prepared before the call, the failure's root
 * cause is reported when a Registry instance exists, and the caller then receives that default
 * instead of an exception.
 */
package proxy

import com.braintreepayments.api.m3_2
import components.SdkComponents
import diagnostics.ThrowableInfo
import app.registry.Registry
import reporting.ErrorReporter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Invokes the target and reports any exception instead of throwing it, returning a default value
 * for the method's return type in that case.
 */
internal class ExceptionSafeProxyHandler<out T>(private val target: T) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        var result: Any? = null
        // A proxied primitive return cannot be null, so false, the zero char or Int 0 is prepared;
        // object returns default to null.
        if (method.returnType.isPrimitive) {
            val type = method.returnType
            if (type == Boolean::class.javaPrimitiveType) {
                result = false
            } else if (type == Char::class.javaPrimitiveType) {
                result = 0.toChar()
            } else {
                result = 0
            }
        }
        try {
            @Suppress("SpreadOperator")
            result = if (args != null) {
                method.invoke(target, *args)
            } else {
                method.invoke(target)
            }
        } catch (e: Exception) {
            // Reflection wraps the target's exception in InvocationTargetException; the loop
            // follows cause links to the deepest one, stopping where a throwable is its own cause.
            val throwable = if (e is InvocationTargetException && e.cause != null) {
                var cause: Throwable = e.cause!!
                while (cause.cause != null && cause.cause != cause) {
                    cause = cause.cause!!
                }
                cause
            } else {
                e
            }
            // Without a Registry instance the exception is dropped silently.
            if (Registry.Holder.instance != null) {
                ErrorReporter.report(
                    (m3_2.e() as SdkComponents).internalLogger,
                    5,
                    ThrowableInfo(throwable)
                )
            }
        }
        // The target's return value on success, or the prepared default after a failure.
        return result
    }
}
