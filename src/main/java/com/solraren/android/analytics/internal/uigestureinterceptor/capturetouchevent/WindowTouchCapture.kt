/*
 * Registers as activity-lifecycle callbacks. When an activity resumes, its window callback is
 * replaced by a dynamic proxy over the existing one. The proxy's handler calls onTouch with the
 * MotionEvent of each dispatchTouchEvent call, then forwards every call, that one included, to the
 * original callback, so the activity still receives its events. The other lifecycle steps do
 * nothing.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.capturetouchevent

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.MotionEvent
import android.view.Window
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * Captures the touches of each resumed activity: its window's callback is wrapped so that every
 * touch reaches [onTouch] before the activity handles it.
 */
internal class WindowTouchCapture(private val onTouch: (MotionEvent) -> Unit) : Application.ActivityLifecycleCallbacks {

    private class Capturing(val original: Window.Callback, val onTouch: (MotionEvent) -> Unit) : InvocationHandler {
        override fun invoke(proxy: Any, method: java.lang.reflect.Method, args: Array<out Any?>?): Any? {
            if (method.name == "dispatchTouchEvent") (args?.firstOrNull() as? MotionEvent)?.let(onTouch)
            return try {
                method.invoke(original, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                // Rethrowing the target exception gives callers the callback's own exception
                // instead of the reflection wrapper.
                throw e.targetException
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val window = activity.window ?: return
        val callback = window.callback ?: return
        // This check stops an activity that resumes again from getting a second proxy layer, which
        // would report each touch twice.
        if (Proxy.isProxyClass(callback.javaClass) && Proxy.getInvocationHandler(callback) is Capturing) return
        window.callback = Proxy.newProxyInstance(
            Window.Callback::class.java.classLoader,
            arrayOf(Window.Callback::class.java),
            Capturing(callback, onTouch),
        ) as Window.Callback
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
