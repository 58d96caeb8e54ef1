/*
 * Runs one of five follow-up tasks chosen by kind, each reading target and argument as a specific
 * pair of types. Kind 0 completes a constraint-tracking worker with its delegate's start future,
 * and kind 1 forwards to TakePictureRequest.d. Kind 2 fills a dependency container's response
 * handler processor, kind 3 delivers the outcome of a camera provider future to a callback, and
 * any other kind clears Firestore persistence and resolves a task. Kind 0 relies on
 * DelegatingRunnable having set and started the delegate, because that runnable registers this one
 * on the delegate's start future.
 */
package app.worker

import android.app.Application
import android.graphics.Bitmap
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.work.ListenableWorker
import app.worker.ConstraintTrackingWorker
import camera.ProviderCallback
import camera.ProviderResults
import com.braintreepayments.api.v4_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.common.util.concurrent.ListenableFuture
import config.SdkConfig
import di.DependencyContainer
import handlers.CleanUpResponseHandler
import handlers.ClientStateResponseHandler
import handlers.DeviceInfoResponseHandler
import handlers.EventStateResponseHandler
import handlers.InAppResponseHandler
import handlers.PruneResponseHandler
import handlers.StoreResponseHandler
import handlers.TokenResponseHandler
import inappevents.InAppController
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import persistence.PersistenceCleaner
import predict.KeyValueResponseHandler
import predict.ServiceResponseHandler
import repository.Repository
import response.ResponseHandlersProcessor
import service.ServiceProvider
import store.KeyValueStore
import store.ValueStore
import timing.UuidProvider
import util.Assert

/**
 * Runnable that performs one of several tasks, chosen by [kind], with [target] and [argument].
 */
class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Builds a kind 3 task with the callback as target and the future as argument, the order that
     * run expects.
     */
    constructor(future: ListenableFuture<*>, callback: ProviderCallback) : this(3, callback, future)

    override fun run() {
        when (kind) {
            0 -> {
                val worker = target as ConstraintTrackingWorker
                val startFuture = argument as ListenableFuture<ListenableWorker.Result>
                // This check uses the same lock that DelegatingRunnable takes, so if constraints
                // are unmet by now the worker reports Retry; otherwise its future mirrors the
                // delegate's start future, including its result or failure.
                synchronized(worker.lock) {
                    if (worker.areConstraintsUnmet) {
                        val future = worker.future
                        future.set(ListenableWorker.Result.Retry())
                    } else {
                        worker.future.setFuture(startFuture)
                    }
                }
            }

            1 -> return TakePictureRequest.d(target as TakePictureRequest, argument as Bitmap)
            2 -> {
                val b = target as v4_2
                val sdkConfig = argument as SdkConfig
                val container = b.a as DependencyContainer
                // Handlers are collected in a fixed order and appended to the processor's list in
                // that order: key-value, service, refresh token, the container's token handler,
                // client state, device info, in-app, cleanup, prune, event state and store.
                val emptyList = mutableListOf<Any>()
                val p = container.keyValueStore
                // The key-value and service handlers share the same key-value store and service
                // provider instances.
                emptyList.add(
                    KeyValueResponseHandler(
                        p.value as KeyValueStore,
                        container.serviceProvider.value as ServiceProvider
                    )
                )
                emptyList.add(
                    ServiceResponseHandler(
                        p.value as KeyValueStore,
                        container.serviceProvider.value as ServiceProvider
                    )
                )
                // This token handler is built here for the "refreshToken" key, separately from the
                // container's own token handler added next.
                emptyList.add(
                    TokenResponseHandler(
                        "refreshToken",
                        container.refreshTokenStore.value as ValueStore<String>,
                        container.getRequestModelHelper()
                    )
                )
                emptyList.add(container.tokenResponseHandler.value as TokenResponseHandler)
                emptyList.add(
                    ClientStateResponseHandler(
                        container.getClientStateStore(),
                        container.getRequestModelHelper()
                    )
                )
                emptyList.add(
                    DeviceInfoResponseHandler(
                        container.getDeviceInfo(),
                        container.getDeviceInfoHashStore()
                    )
                )
                val presenter = container.getInAppPresenter()
                val inAppHandler = InAppResponseHandler()
                // A null presenter fails this assertion before the final addAll, so none of the
                // handlers collected so far reach the processor.
                Assert.notNull(presenter, "InAppPresenter must not be null!")
                inAppHandler.presenter = presenter
                emptyList.add(inAppHandler)
                val p2 = container.primaryRepository
                val p3 = container.secondaryRepository
                // The cleanup and prune handlers both take the primary repository first and the
                // secondary repository second.
                emptyList.add(
                    CleanUpResponseHandler(
                        p2.value as Repository,
                        p3.value as Repository,
                        container.getRequestModelHelper()
                    )
                )
                emptyList.add(
                    PruneResponseHandler(
                        p2.value as Repository,
                        p3.value as Repository,
                        container.getRequestModelHelper()
                    )
                )
                val application: Application = sdkConfig.application
                val k = container.getTimestampProvider()
                // The event state handler receives a new InAppController built from the SDK's
                // application, and the timestamp provider is fetched from the container again for
                // the handler itself.
                emptyList.add(
                    EventStateResponseHandler(
                        InAppController(
                            application,
                            k,
                            container.uuidProvider.value as UuidProvider,
                            container.coreHandler
                        ),
                        p2.value as Repository,
                        container.getTimestampProvider(),
                        container.getRequestManager(),
                        container.coreHandler
                    )
                )
                emptyList.add(
                    StoreResponseHandler(
                        container.eventStateStore.value as ValueStore<String>,
                        container.getRequestModelHelper()
                    )
                )
                (container.responseHandlersProcessor.value as ResponseHandlersProcessor).responseHandlers.addAll(emptyList)
            }

            3 -> {
                val provider: ProcessCameraProvider
                val future: Future<ProcessCameraProvider> = argument as ListenableFuture<ProcessCameraProvider>
                val cb = target as ProviderCallback

                try {
                    // get() blocks until the future completes; a provider is passed to the
                    // callback, while an interruption or a failed future is delivered as an error
                    // to the same callback.
                    provider = future.get()
                    ProviderResults.deliverProvider(provider, cb)
                } catch (exc: InterruptedException) {
                    ProviderResults.deliverError(exc, cb)
                } catch (exc: ExecutionException) {
                    ProviderResults.deliverError(exc, cb)
                }
            }

            else -> {
                val firestore = target as FirebaseFirestore
                val task = argument as TaskCompletionSource<Void?>
                try {
                    // The task gets a null result when clearing succeeds, and a
                    // FirebaseFirestoreException from clearing becomes the task's exception
                    // instead of escaping run.
                    PersistenceCleaner.clearPersistence(firestore.b, firestore.c, firestore.d)
                    task.setResult(null)
                } catch (exc: FirebaseFirestoreException) {
                    task.setException(exc)
                }
            }
        }
    }

}
