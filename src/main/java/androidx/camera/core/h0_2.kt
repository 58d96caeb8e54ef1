/*
 * Picks one of five branches by kind. Most forward the cast fields to a helper or report a list as
 * a success. Kind 3 sends client information through two nested dynamic proxies, but only when the
 * stored value no longer matches the current one. Every kind above 3 hands an event to a monitor
 * under the monitor's lock and then posts a delayed task.
 */
package androidx.camera.core

import channels.ResultHolder
import client.ClientServiceInternal
import clientinfo.ClientInfoSync
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import threading.HandlerHolder
import proxy.ExceptionSafeProxyHandler
import proxy.MainThreadProxyHandler
import java.lang.reflect.Proxy
import java.util.ArrayList

/**
 * The three fields are fixed at construction and read only by run, so an instance carries one unit
 * of work.
 */
class h0_2(
    @JvmField val kind: kotlin.Int,
    @JvmField val target: kotlin.Any?,
    @JvmField val argument: kotlin.Any?
) : java.lang.Runnable {
    
    override fun run() {
        when (kind) {
            0 -> {
                val listener = target as SurfaceRequest.TransformationInfoListener?
                SurfaceRequest.b(listener, argument as SurfaceRequest.TransformationInfo?)
            }
            1 -> {
                val manager = target as AccessTokenManager?
                AccessTokenManager.e(manager, argument as AccessToken.AccessTokenRefreshCallback?)
            }
            2 -> {
                val defect = target as ResultHolder
                // A null argument is passed to success as it is.
                defect.result.success(argument as ArrayList<*>?)
            }
            3 -> {
                val publisher = target as ClientInfoSync
                val fallbackParams = argument as HandlerHolder
                
                val storage = publisher.storedValue
                
                // Only send when the stored value is missing or out of date.
                if (storage.get() == null || storage.get() != publisher.currentValueProvider.currentValue()) {
                    val service = publisher.clientService
                    // The service is wrapped by ExceptionSafeProxyHandler, and that proxy is
                    // wrapped again by MainThreadProxyHandler with the handler holder. A call on
                    // the outer proxy therefore reaches MainThreadProxyHandler first, then
                    // ExceptionSafeProxyHandler, then the service.
                    val delayer = ExceptionSafeProxyHandler(service)
                    // getInterfaces lists only interfaces the runtime class declares directly, so
                    // the cast to ClientServiceInternal succeeds only if the service class itself
                    // declares it.
                    val proxyDelayer = Proxy.newProxyInstance(
                        service.javaClass.classLoader,
                        service.javaClass.interfaces,
                        delayer
                    ) as ClientServiceInternal
                    
                    val mainThreadGuard = MainThreadProxyHandler(
                        proxyDelayer,
                        fallbackParams
                    )
                    val delayer2 = Proxy.newProxyInstance(
                        proxyDelayer.javaClass.classLoader,
                        proxyDelayer.javaClass.interfaces,
                        mainThreadGuard
                    ) as ClientServiceInternal
                    // The outer proxy is called with null, and the stored value is not updated in
                    // this branch.
                    delayer2.a(null)
                }
            }
            else -> {
                val monitor = target as DatadogRumMonitor
                val rawEvent = argument as RumRawEvent
                // Handling the event while holding the lock on monitor.g serializes it with other
                // code that locks the same object.
                synchronized(monitor.g) {
                    monitor.A(rawEvent)
                }
                // The runnable h is posted with delay k after every event, and this branch removes
                // no earlier posting.
                monitor.c.postDelayed(
                    monitor.h,
                    DatadogRumMonitor.k
                )
            }
        }
    }
}
