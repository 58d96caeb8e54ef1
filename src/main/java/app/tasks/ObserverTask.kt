/*
 * Wraps four unrelated deferred actions as Runnables, with kind choosing both the action and the
 * types of target and source. Kind 0 passes a completed future's outcome to a coroutine
 * continuation, and RemoteConfigProvider.awaitFuture registers it as the future's listener. Kind 2
 * sends a consent request to a bound service and records the call.
 */
package app.tasks

import android.os.Bundle
import android.os.RemoteException
import app.core.support.ConsentRequest
import app.core.support.MeasurementHost
import app.core.support.MeasurementScope
import app.core.support.ServiceConnector
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.Uninterruptibles
import kotlinx.coroutines.CancellableContinuation
import tabs.SessionHolder
import java.util.concurrent.ExecutionException

/**
 * kind picks the action and fixes the types of target and source: 0 takes a continuation and a
 * ListenableFuture, and 1 a MeasurementScope and a Boolean?. 2 takes a ServiceConnector and a
 * ConsentRequest?, and any other kind a SessionHolder and a Bundle?.
 */
class ObserverTask(val kind: Int, val target: Any?, val source: Any?): Runnable{

    override fun run(){
        when (kind) {

            // When run as the future's completion listener, getUninterruptibly returns without
            // waiting. A cancelled future cancels the continuation instead of resuming it.
            0 -> (target as CancellableContinuation<Any?>).run {
                if ((source as ListenableFuture<*>).isCancelled()) {
                    target.cancel(null)
                } else {
                    val result: Any?
                    try {
                        result = Uninterruptibles.getUninterruptibly(source)
                        target.resumeWith(Result.success(result))
                    } catch (ex: ExecutionException) {
                        // unwrap ExecutionException
                        val cause = ex.cause!!

                        target.resumeWith(Result.failure(cause))
                    }
                }
            }

            1 -> (target as MeasurementScope).run{
                    updateEnabled(true, source as Boolean?)
            }

            // Without a bound service, the request is dropped after an error is logged.
            2 -> (target as ServiceConnector).run {
                    val listener = target.service
                    val host = target.host
                    if (listener == null) {
                        val logger2 = host.logger
                        MeasurementHost.ensureInitialized(logger2)
                        logger2.error.log("Failed to send consent settings to service")
                        // This return leaves run() itself, because run on the receiver is inline.
                        return
                    }
                    try {
                        listener.sendConsentSettings(source as ConsentRequest?)
                        // recordServiceCall runs only after sendConsentSettings returns, so after
                        // a RemoteException the failure is logged and the call is not recorded.
                        target.recordServiceCall()
                    } catch (e: RemoteException) {
                        val logger2 = host.logger
                        MeasurementHost.ensureInitialized(logger2)
                        logger2.error.log(
                            e,
                            "Failed to send consent settings to the service")
                    }
            }

            else -> (target as SessionHolder).run{
                    callback.onMessageChannelReady(source as Bundle?)
            }
        }
    }

    /**
     * This is the kind-2 constructor. The kind-0 constructor below takes the future first but
     * stores the continuation as target.
     */
    constructor(connector: ServiceConnector, request: ConsentRequest?) : this(2, connector, request)

    constructor(futureToObserve: ListenableFuture<*>, continuation: CancellableContinuation<Any?>) :
        this(0, continuation, futureToObserve)

}
