/*
 * Adapts many unrelated callbacks through one class: each instance holds a target object and an
 * integer kind, and every callback casts the target to the type it needs. The Flutter message
 * handler and reply paths branch on kind, while the task, component and scheduling callbacks
 * ignore it. The target must therefore match the interface the instance is registered under, or
 * the cast throws ClassCastException. Channel handlers decode a positional argument list, call the
 * camera or messaging API, and answer with either a one-element success list or an error list or
 * map.
 */
package camerax.handlers

import android.content.Context
import android.util.Log
import androidx.camera.core.CameraControl
import androidx.camera.core.Preview
import app.bridge.AesKeyProtoHandler
import app.channel.CookieManagerChannelHandler
import callbacks.UseCaseCallbackHolder
import cameraplugin.CameraApiException
import cameraplugin.CameraControlApi
import cameraplugin.CameraControlApiImpl
import cameraplugin.ExposureResultCallback
import cameraplugin.PreviewApi
import cameraplugin.PreviewApiImpl
import collections.ListFactory
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.onetrust.otpublishers.headless.UI.fragment.o_2
import com.onetrust.otpublishers.headless.UI.fragment.v
import components.ComponentInstance
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import concurrent.FutureCallbacks
import contexts.ContextHelper
import guard.Guard
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.view.TextureRegistry
import lists.SingletonLists
import messages.CameraApiImpl
import messages.FirestoreErrorHandler
import messaging.MessagingApi
import messaging.VoidReplyResult
import pigeon.handlers.ComponentKey
import pigeon.handlers.Request2
import pigeon.handlers.ResultHandler
import com.google.firebase.platforminfo.UserAgentPublisher
import com.google.firebase.FirebaseApp
import scheduling.RescheduleTask
import topics.SyncTask
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor

class CameraChannelHandler : OnCompleteListener<Any?>, OnFailureListener, v.b_2,
    BasicMessageChannel.MessageHandler<Any?>, ResultHandler,
    Guard.Section, OnSuccessListener<Any?>, BasicMessageChannel.Reply<Any?> {
    /**
     * Selects the branch in onMessage (3, 5, 8, or any other value) and in reply (9 or any other
     * value); every other callback ignores it.
     */
    val kind: Int
    /**
     * Cast differently by each callback, so one instance serves only the callback its target type
     * fits.
     */
    val target: Any?

    constructor(target: CompletionCallback, handler: TaskResults) : this(target, 0)
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun a() {
        o_2.a(target as o_2)
    }

    /**
     * Loads every stored job and hands each one to the scheduler with a second argument of 1, then
     * returns null because the guarded section yields no value.
     */
    override fun run(): Any? {
        val rescheduleTask = target as RescheduleTask
        for (job in rescheduleTask.store.loadAll()) {
            rescheduleTask.scheduler.schedule(job, 1)
        }
        return null
    }

    /**
     * Assembles a ComponentInstance from the request's dependencies; the target is the key for the
     * executor lookup, and whatever is registered under that key must be an Executor.
     */
    override fun create(request: Request2): Any? {
        val executorKey = target as ComponentKey
        return ComponentInstance(
            request.get(Context::class.java),
            request.get(FirebaseApp::class.java).identifier(),
            request.getSet(ComponentKey.of(HeartBeatConsumer::class.java)),
            request.getProvider(UserAgentPublisher::class.java),
            request.getByKey(executorKey) as Executor
        )
    }

    /**
     * Success reports Unit, so the task's own result value is dropped; failure passes the task's
     * exception to TaskResults.failWith.
     */
    override fun onComplete(task: Task<Any?>) {
        val callback = target as CompletionCallback
        if (task.isSuccessful) {
            callback.invoke(Result.success(Unit))
            return
        }
        TaskResults.failWith(callback, task.getException())
    }

    override fun onFailure(e: Exception) {
        // Completes the source's task exceptionally; per the Tasks API, setException throws if
        // that task has already been completed.
        val taskCompletionSource = target as TaskCompletionSource<*>
        taskCompletionSource.setException(e)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {

        when (this.kind) {
            // Expects the message [command, durationMillis], and either may be null. On success,
            // the reply is [null]; on any Throwable, it is the list built by wrapError.
            3 -> {
                val api = target as FirestoreErrorHandler.PigeonCallbackApi
                var wrapped = ArrayList<Any?>()
                val arg = message as ArrayList<Any?>
                val cameraUpdateArg = arg[0] as FirestoreErrorHandler.Command?
                val durationMillisecondsArg = arg[1] as Long?

                try {
                    (api as CameraApiImpl).execute(cameraUpdateArg, durationMillisecondsArg)
                    // Inserting at index 0 of the empty list gives exactly [null], which is the
                    // void-success reply shape.
                    wrapped.add(0, null)
                } catch (throwable: Throwable) {
                    wrapped = FirestoreErrorHandler.wrapError(throwable)
                }
                reply.reply(wrapped)

            }
            // Replies with a map instead of a list. configure gets a VoidReplyResult that wraps
            // the map and the reply, so the answer is sent later and the immediate return skips
            // the error path below.
            5 -> {
                val wrapped = HashMap<Any?, Any?>()
                val api = target as MessagingApi.Host
                val error: Throwable = try {
                    val arg = message as ArrayList<Any?>
                    val messageArg = arg[0] as MessagingApi.Options?
                    if (messageArg == null) {
                        // A missing options argument is raised as an NPE so that it is reported
                        // through the same "error" entry as any other failure.
                        throw NullPointerException("messageArg unexpectedly null.")
                    }
                    api.configure(messageArg, VoidReplyResult(wrapped, reply))
                    return
                } catch (t: Error) {
                    t
                } catch (t: RuntimeException) {
                    t
                }
                wrapped["error"] = MessagingApi.wrapError(error)
                reply.reply(wrapped)
            }
            // Sends no reply here. The callback built from reply is answered when the exposure
            // future completes.
            8 -> {
                val api = target as CameraControlApi
                val args = message as List<Any?>
                val cameraControlArg = args[0] as CameraControl
                val exposureIndexArg = args[1] as Long
                val callback = androidx.camera.camera2.pipe.core.g_2(reply, 2)
                (api as CameraControlApiImpl).javaClass
                // The Long index is narrowed with toInt, which keeps only the low 32 bits:
                // 4294967297L becomes 1.
                val future = cameraControlArg.setExposureCompensationIndex(exposureIndexArg.toInt())
                val futureCallback = ExposureResultCallback(callback)
                // The listener runs on the main executor of the registrar's context, so the reply
                // is sent from that executor.
                val executor = ContextHelper.mainExecutor(api.registrar.context)
                future.addListener(FutureCallbacks.CallbackListener(future, futureCallback), executor)
            }
            else -> {
                val api = target as PreviewApi
                val args = message as List<Any?>
                val preview = args[0] as Preview
                var wrapped: List<Any?>

                try {
                    val producer =
                        (api as PreviewApiImpl).surfaceProducers.remove(preview) as TextureRegistry.SurfaceProducer?
                    if (producer == null) {
                        throw IllegalStateException("releaseFlutterSurfaceTexture() cannot be called if the flutterSurfaceProducer for the camera preview has not yet been initialized.")
                    }
                    producer.release()
                    wrapped = SingletonLists.singletonList2(null)
                } catch (throwable: Throwable) {
                    // The error reply has three elements. A CameraApiException supplies its own
                    // code, message and details. Any other Throwable gives its simple class name,
                    // its toString, and a string that joins its cause and stack trace.
                    wrapped =
                        if (throwable is CameraApiException) {
                            val error = throwable as CameraApiException
                            ListFactory.listOf(error.errorCode, error.errorMessage, error.errorDetails)
                        } else {
                            ListFactory.listOf(
                                throwable.javaClass.simpleName,
                                throwable.toString(),
                                androidx.camera.camera2.pipe.b_2.concatWithError(
                                    "Cause: ",
                                    ", Stacktrace: ",
                                    Log.getStackTraceString(throwable),
                                    throwable.cause
                                )
                            )
                        }
                }
                reply.reply(wrapped)
            }

        }
    }

    /**
     * Handles Dart's answer to a pigeon_newInstance call. A list with more than one element is an
     * error triple; a shorter list is a success and is ignored; a non-list answer means the
     * channel could not be reached.
     */
    override fun reply(message: Any?) {
        when (this.kind) {
            9 -> {
                // Kind 9 serves FocusMeteringActionBuilder and reports through holder.b; every
                // other kind serves UseCase through holder.callback.
                val holder = target as androidx.camera.core.impl.utils.a_2

                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        CookieManagerChannelHandler.sendFailure(
                            CameraApiException(
                                code,
                                errorMessage,
                                details
                            ), "FocusMeteringActionBuilder", holder.b
                        )
                    }
                } else {
                    // A non-list answer, such as null, is reported as a channel-error with empty
                    // details.
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.pigeon_newInstance'.",
                        "",
                        "FocusMeteringActionBuilder", holder.b
                    )
                }
            }

            else -> {
                val holder = target as UseCaseCallbackHolder

                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        CookieManagerChannelHandler.sendFailure(
                            CameraApiException(
                                code,
                                errorMessage,
                                details
                            ), "UseCase", holder.callback
                        )
                    }
                } else {
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.UseCase.pigeon_newInstance'.",
                        "",
                        "UseCase", holder.callback
                    )
                }
            }
        }
    }

    /**
     * Starts a sync with zero delay only when three things hold: firebaseMessaging.f.a() is true,
     * the sync task's store has a pending entry, and the task is not busy.
     */
    override fun onSuccess(message: Any?) {
        val firebaseMessaging = target as FirebaseMessaging
        val syncTask = message as SyncTask?
        if (firebaseMessaging.f.a() && syncTask!!.store.peek() != null) {
            // Reads busy under the sync task's own lock, so the value is consistent with whatever
            // writes that flag under the same lock.
            val busy = synchronized(syncTask) {
                syncTask.busy
            }
            if (!busy) {
                syncTask.scheduleSync(0L)
                return
            }
        }
    }
}
