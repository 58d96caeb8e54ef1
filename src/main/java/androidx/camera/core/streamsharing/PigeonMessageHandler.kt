/*
 * Acts as one shared callback for several libraries: each interface method casts handler to the
 * type its role needs, and onMessage and reply also branch on types2. In onMessage, codes 3 to 7
 * unpack a Pigeon argument list, make one platform call and answer through reply with either the
 * wrapped result or an error list. Code 9 resumes a broadcast registry. Any other code runs an app
 * setting change on Flutter's cached thread pool through TaskRunnable type 2. reply decodes
 * answers to outgoing messages, and transform builds a FirestoreClient under the instance's lock.
 */
package androidx.camera.core.streamsharing

import android.location.Location
import android.net.http.SslCertificate
import android.util.Log
import android.util.Range
import android.webkit.WebSettings
import androidx.camera.camera2.pipe.b_2
import androidx.camera.camera2.pipe.internal.c_2
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.processing.concurrent.TaskRunnable
import androidx.camera.lifecycle.ProcessCameraProvider
import callbacks.BroadcastRegistry
import firestore.FirestoreListener
import camerax.CameraApiException
import camerax.CameraControlHost
import camerax.CameraHost
import camerax.ImageAnalysisHost
import camerax.ProcessCameraHost
import camerax.ProcessCameraHostApi
import app.channel.CookieManagerChannelHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestore
import com.onetrust.otpublishers.headless.UI.fragment.i1_2
import dispatch.DispatchConfig
import dispatch.DispatchFactory
import app.dispatch.FirestoreClient
import app.bridge.AesKeyProtoHandler
import executors.ContextExecutors
import firebasecore.CoreApi.PigeonInstanceManager
import firebasecore.CorePluginHost
import firebasecore.ReplyCollector
import flutterapi.WebViewFlutterApi
import futures.CameraFuture
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.webviewflutter.q_2
import io.flutter.plugins.webviewflutter.v
import lists.ListFactory
import location.LocationCallback
import location.LocationCodec
import replies.BroadcastRequester
import results.ResultLists
import settings.FirestoreSettings
import settings.FirestoreSettingsListener
import webview.CertificateNameHost
import webview.WebViewApiError
import webview.WebViewSettingsHost

/**
 * Shared callback object; [types2] selects which of the handled messages it serves.
 */
class PigeonMessageHandler(
    val handler: Any?,
    val types2: Int
) : AsyncFunction<Any?, Any>, LocationCallback, BasicMessageChannel.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?>, OnCompleteListener<Any?>, FirestoreSettingsListener {

    // The middle argument is not kept.
    constructor(types2: Int, ignored: Any?, handler: Any?) : this(handler, types2)

    /**
     * Encodes the location with LocationCodec and completes the pending method call with it;
     * handler must be a MethodChannel.Result or this throws ClassCastException.
     */
    override fun onLocation(value: Location?) = (handler as MethodChannel.Result).success(LocationCodec.encode(value))

    /**
     * Delegates to VirtualCameraControl.b with the stored future; value is cast to Void?, so only
     * null passes the cast.
     */
    override fun apply(value: Any?): CameraFuture = VirtualCameraControl.b(this.handler as CameraFuture?, value as Void?)

    /**
     * Hands the finished task, together with handler cast to c_2, to
     * FirestoreListener.handleCompletion.
     */
    override fun onComplete(value: Task<Any?>) {
        val result = handler as c_2
        FirestoreListener.handleCompletion(value, result)
    }

    override fun onMessage(value: Any?, reply: BasicMessageChannel.Reply<Any?>) {

        // In codes 3 to 7 the arguments are unpacked before the try, so a malformed message throws
        // out of onMessage and no reply is sent.
        when (types2) {

            3 -> {
                val api = handler as q_2
                val name = (value as List<*>)[0] as SslCertificate.DName
                val list = try {
                    api as CertificateNameHost
                    // On success the reply wraps the certificate name's organization component,
                    // oName.
                    ResultLists.wrap(name.oName)
                } catch (e: Throwable) {
                    // Errors are answered in the reply itself: a WebViewApiError becomes [code,
                    // message, details], and any other Throwable becomes [simple class name,
                    // toString, cause with stack trace]. Either way the Dart side always receives
                    // a list.
                    if (e is WebViewApiError) {
                        ListFactory.of(arrayOf<Any?>(e.code, e.message, e.details))
                    } else {
                        ListFactory.of(
                            arrayOf<String>(
                                e.javaClass.simpleName,
                                e.toString(),
                                b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause)
                            )
                        )
                    }
                }
                reply.reply(list)
            }
            4 -> {
                val api = handler as v
                val args = value as List<*>
                val settings = args[0] as WebSettings
                val enabled = args[1] as Boolean
                val list = try {
                    api as WebViewSettingsHost
                    // The flag is written straight into the WebSettings from the message, and
                    // success is signalled by a wrapped null.
                    settings.useWideViewPort = enabled
                    ResultLists.wrap(null)
                } catch (e: Throwable) {
                    if (e is WebViewApiError) {
                        ListFactory.of(arrayOf<Any?>(e.code, e.message, e.details))
                    } else {
                        ListFactory.of(
                            arrayOf<String>(
                                e.javaClass.simpleName,
                                e.toString(),
                                b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause)
                            )
                        )
                    }
                }
                reply.reply(list)
            }
            5 -> {
                val api = handler as CameraControlHost
                val args = value as List<*>
                // Pigeon delivers integers as Long, and toInt narrows the bounds, so values
                // outside the Int range wrap instead of failing.
                val identifier = args[0] as Long
                val lower = args[1] as Long
                val upper = args[2] as Long
                val list = try {
                    // For example, identifier 7 with bounds 15 and 30 stores Range(15, 30) under
                    // 7. Range rejects a lower bound above the upper bound with
                    // IllegalArgumentException, which the catch turns into the generic error list.
                    api.registrar.instanceManager.addInstance(identifier, Range(lower.toInt(), upper.toInt()))
                    ResultLists.wrap(null)
                } catch (e: Throwable) {
                    // The typed error here is CameraApiException, with the same three-field shape
                    // as the WebView branches.
                    if (e is CameraApiException) {
                        ListFactory.of(arrayOf<Any?>(e.code, e.message, e.details))
                    } else {
                        ListFactory.of(
                            arrayOf<String>(
                                e.javaClass.simpleName,
                                e.toString(),
                                b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause)
                            )
                        )
                    }
                }
                reply.reply(list)
            }
            6 -> {
                val api = handler as CameraHost
                val args = value as List<*>
                val analysis = args[0] as ImageAnalysis
                val analyzer = args[1] as ImageAnalysis.Analyzer
                val list = try {
                    val registrar = (api as ImageAnalysisHost).registrar
                    val instanceManager = registrar.instanceManager
                    // Shorten the release interval to one second and release right away.
                    instanceManager.handler.removeCallbacks(instanceManager.releaseRunnable)
                    instanceManager.clearIntervalMillis = 1000L
                    instanceManager.releaseFinalizedInstances()
                    // The analyzer is scheduled on an executor taken from the registrar's context,
                    // not on the thread delivering the message.
                    analysis.setAnalyzer(ContextExecutors.fromContext(registrar.context), analyzer)
                    ResultLists.wrap(null)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        ListFactory.of(arrayOf<Any?>(e.code, e.message, e.details))
                    } else {
                        ListFactory.of(
                            arrayOf<String>(
                                e.javaClass.simpleName,
                                e.toString(),
                                b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause)
                            )
                        )
                    }
                }
                reply.reply(list)
            }
            7 -> {
                val api = handler as ProcessCameraHostApi
                val provider = (value as List<*>)[0] as ProcessCameraProvider
                val list = try {
                    api as ProcessCameraHost
                    // unbindAll detaches every use case bound to the provider, and the reply
                    // carries only a wrapped null.
                    provider.unbindAll()
                    ResultLists.wrap(null)
                } catch (e: Throwable) {
                    if (e is CameraApiException) {
                        ListFactory.of(arrayOf<Any?>(e.code, e.message, e.details))
                    } else {
                        ListFactory.of(
                            arrayOf<String>(
                                e.javaClass.simpleName,
                                e.toString(),
                                b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(e), e.cause)
                            )
                        )
                    }
                }
                reply.reply(list)
            }
            // This branch does not answer the message itself; reply is wrapped in a
            // BroadcastRequester and handed to the registry's resume call.
            9 -> (handler as BroadcastRegistry).resume(BroadcastRequester(reply, 2))
            else -> {
                val instance = handler as PigeonInstanceManager
                val results = ArrayList<Any?>()
                // Argument 0 is a nullable String and argument 1 a nullable Boolean; they become
                // TaskRunnable's frist and second.
                val multiFactor = value as ArrayList<*>
                val mfaSessionIdArg = multiFactor.get(0) as String?
                val sessionCodeArg = multiFactor.get(1) as Boolean?
                val callback = ReplyCollector(results, reply)
                instance as CorePluginHost
                val source = TaskCompletionSource<Any?>()
                // Type code 2 selects TaskRunnable's default branch, so the work runs off the
                // message thread and settles source with null or with the thrown exception.
                FlutterFirebasePlugin.cachedThreadPool.execute(TaskRunnable(mfaSessionIdArg, sessionCodeArg, source, 2))
                // The answer is deferred until the task completes; ReplyCollector holds the
                // results list and the reply for the listener attached here.
                source.task.addOnCompleteListener(i1_2(callback, 13))
            }
        }
    }

    /**
     * Handles the Dart side's answer to an outgoing message: a list longer than one element is
     * read as an error, a shorter list as success, and a non-list as a failed connection.
     */
    override fun reply(replyMessage: Any?) {

        when (types2) {
            2 -> {
                // In this branch handler is the channel name, which is used only to build the
                // connection error.
                val channelName = handler as String
                if (replyMessage is List<*>) {
                    if (replyMessage.size > 1) {
                        // Error answers carry the code, message and details at indexes 0, 1 and 2.
                        val errorCode = replyMessage[0] as String?
                        val errorMessage = replyMessage[1] as String?
                        val errorDetails = replyMessage[2]
                        WebViewFlutterApi.ApiError(errorCode, errorMessage, errorDetails)
                    }
                } else {
                    WebViewFlutterApi.createConnectionError(channelName)
                }
            }
            else -> {
                // Here handler is a c_2 whose b_4 field is the completion target that receives
                // either the failure or the success.
                val target = (handler as c_2).b_4
                if (replyMessage is List<*>) {
                    if (replyMessage.size > 1) {
                        // The code and message must be Strings; only the details may be null.
                        val errorCode = replyMessage[0] as String
                        val errorMessage = replyMessage[1] as String
                        val errorDetails = replyMessage[2] as String?
                        CookieManagerChannelHandler.sendFailure(
                            CameraApiException(errorCode, errorMessage, errorDetails),
                            "VideoRecordEventStart",
                            target
                        )
                    } else {
                        // A list of zero or one element counts as success, so the target is
                        // invoked with Result.success(Unit).
                        @Suppress("UNCHECKED_CAST")
                        (target as (Result<Unit>) -> Unit)(Result.success(Unit))
                    }
                } else {
                    // A non-list answer, including null, means the channel could not be reached,
                    // and it is reported to the target as a channel-error naming the
                    // pigeon_newInstance channel.
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEventStart.pigeon_newInstance'.",
                        "",
                        "VideoRecordEventStart",
                        target
                    )
                }
            }
        }
    }

    /**
     * Builds a new FirestoreClient from the FirebaseFirestore held in handler and the given
     * settings, which may be null.
     */
    override fun transform(value: Any?): Any? {
        val firestore = handler as FirebaseFirestore
        val settings = value as FirestoreSettings?
        synchronized(firestore.k) {
            // Reading j and building the client both happen while holding firestore.k, so they
            // stay consistent with other code that locks the same object.
            val current = firestore.j
            val config = DispatchConfig(firestore.c, firestore.d, current.a, current.b)
            return FirestoreClient(
                firestore.b,
                config,
                firestore.e,
                firestore.f,
                settings,
                firestore.l,
                firestore.a.transform(current) as DispatchFactory?
            )
        }
    }
}
