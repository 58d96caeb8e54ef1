/*
 * Implements one callback object that stands in for several listener, completer and Flutter
 * channel interfaces, holding an untyped target and an integer kind. Each interface method casts
 * target to the type it needs and forwards to it. An instance must therefore be built with a
 * target that matches the interface it is registered under, or the cast throws a
 * ClassCastException when the callback fires. Only onMessage branches on kind: it decodes a list
 * of positional arguments, performs a WebView, CameraX or Firebase core call, and answers through
 * the channel reply. The synchronous branches reply with a one-element list on success or a
 * three-element code, message, details list on failure, while the default branch replies later
 * from a pooled task.
 */
package app.decoding

import android.hardware.camera2.CaptureRequest
import android.net.http.SslCertificate
import android.os.Message
import android.util.Log
import android.util.Range
import android.webkit.WebSettings
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.UseCase
import androidx.camera.core.imagecapture.RequestWithCallback
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.b_2
import androidx.camera.video.internal.audio.i_2
import auth.AuthTokenProvider
import app.bridge.AesKeyProtoHandler
import app.channel.CookieManagerChannelHandler
import camerax.AnalysisUseCaseHolder
import camerax.AnalyzerHost
import camerax.AnalyzerHostImpl
import camerax.CameraApiException
import camerax.ImageAnalysisController
import camerax.ImageAnalysisHost
import camerax.ImageAnalysisHostImpl
import camerax.ProcessCameraHost
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.onetrust.otpublishers.headless.UI.fragment.i1_2
import deferred.DeferredValue
import deferred.ValueProvider
import errors.ErrorCallback
import errors.ErrorInfo
import firebasecore.InitializationReply
import firebasecore.PigeonRegistry
import firestore.FirestoreListener
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.webviewflutter.e_2
import io.flutter.plugins.webviewflutter.q_2
import io.flutter.plugins.webviewflutter.v
import pigeon.CameraIntegerRangeRequest
import app.tasks.CompleterSource
import webview.FlutterError2

/**
 * Shared callback object; [kind] selects which message channel handler runs in [onMessage].
 */
class ChannelHandler : DeferredValue.ReadyHandler, ImageReaderProxy.OnImageAvailableListener,
    CompleterSource.CompleterProvider, ErrorCallback, BasicMessageChannel.MessageHandler<Any?>,
    BasicMessageChannel.Reply<Any?>, OnCompleteListener<Any?> {
    /**
     * Read only by onMessage: values 4, 5, 6, 8, 9 and 10 have their own branches, and every other
     * value falls through to the Firebase core default branch.
     */
    @JvmField
    val kind: Int

    /**
     * The object every callback casts and forwards to; its required type depends on which
     * interface method is invoked, and on kind only inside onMessage.
     */
    @JvmField
    val target: Any

    /**
     * No check is made on kind, so an unlisted value selects the default branch of onMessage.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes kind at 11, which has no dedicated onMessage branch, and keeps target for onComplete,
     * which casts it to b_2.
     */
    constructor(listener: FirestoreListener, target: b_2) {
        this.kind = 11
        this.target = target
    }

    /**
     * Passes the RequestWithCallback target and the completer to RequestWithCallback.b and returns
     * that call's result unchanged.
     */
    public override fun attachCompleter(completer: CompleterSource.Completer<*>): Any? {
        return RequestWithCallback.b(this.target as RequestWithCallback, completer)
    }

    /**
     * Sends the error to the Dart side with error.toString() as the code, error.message() as the
     * message and always null details.
     */
    public override fun replyError(error: ErrorInfo) {
        (this.target as MethodChannel.Result).error(
            error.toString(), error.message(),
            null
        )
    }

    /**
     * All work runs while holding the monitor of the credentials object, so the provider swap,
     * counter bump, listener notification and startListening call are not interleaved with other
     * code locking the same object.
     */
    public override fun onProviderReady(provider: ValueProvider) {
        val credentials: AuthCredentialsSource = this.target as AuthCredentialsSource
        synchronized(credentials) {
            credentials.authProvider = provider.get() as AuthTokenProvider
            // JVM monitors are reentrant, so this nested block on the same object does not block
            // the thread that already holds it.
            synchronized(credentials) {
                credentials.tokenCounter++
                val listener = credentials.changeListener
                // Until a change listener has been set, only the counter changes.
                if (listener != null) {
                    listener.onValue(credentials.currentUser())
                }
            }
            // Listening starts only after the listener has already been told the current user, and
            // still under the lock.
            credentials.authProvider.startListening()
        }
    }

    /**
     * Hands the finished task and the b_2 target to FirestoreListener.onTaskComplete.
     */
    public override fun onComplete(task: Task<Any?>) {
        FirestoreListener.onTaskComplete(task, this.target as b_2)
    }

    /**
     * Forwards the ready reader to MetadataImageReader.b together with the MetadataImageReader
     * target.
     */
    public override fun onImageAvailable(imageReader: ImageReaderProxy) {
        MetadataImageReader.b(this.target as MetadataImageReader, imageReader)
    }

    /**
     * Argument casts happen outside the try blocks, so a malformed message throws out of onMessage
     * instead of producing an error reply.
     */
    public override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (this.kind) {
            4 -> {
                val api: e_2 = this.target as e_2
                val args: List<Any?> = message as List<Any?>
                // Index 0 must be an android.os.Message.
                val msgArg: Message = (args.get(0)) as Message
                var wrapped: List<Any?>
                run {
                    try {
                        api.javaClass
                        // sendToTarget delivers the message to its own Handler; the success reply
                        // carries no value, as [null].
                        msgArg.sendToTarget()
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        if (exception is FlutterError2) {
                            val error: FlutterError2 = exception
                            wrapped = listOf<Any?>(error.code, error.message, error.details)
                        } else {
                            wrapped = listOf<Any?>(
                                exception.javaClass.getSimpleName(),
                                exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(
                                    exception
                                )
                            )
                        }
                    }
                }
                // Replying after the try/catch means success and failure both answer through the
                // same single reply call.
                reply.reply(wrapped)
            }

            5 -> {
                val api: q_2 = this.target as q_2
                val args: List<Any?> = message as List<Any?>
                // Index 0 must be a distinguished name object.
                val codeArg: SslCertificate.DName = (args.get(0)) as SslCertificate.DName
                var wrapped: List<Any?>
                run {
                    try {
                        api.javaClass
                        // Success carries the DName's dName string as the single list element.
                        wrapped = listOf<Any?>(codeArg.dName)
                    } catch (exception: Throwable) {
                        if (exception is FlutterError2) {
                            val error: FlutterError2 = exception
                            wrapped = listOf<Any?>(error.code, error.message, error.details)
                        } else {
                            wrapped = listOf<Any?>(
                                exception.javaClass.getSimpleName(),
                                exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(
                                    exception
                                )
                            )
                        }
                    }
                }
                reply.reply(wrapped)
            }

            6 -> {
                val api: v = this.target as v
                val args: List<Any?> = message as List<Any?>
                val configArg: WebSettings = (args.get(0)) as WebSettings
                // The type is a non-null Boolean, so a null at index 1 fails the cast.
                val flagArg: Boolean = (args.get(1)) as Boolean
                var wrapped: List<Any?>
                run {
                    try {
                        api.javaClass
                        // The flag is written straight onto the passed WebSettings.
                        configArg.loadWithOverviewMode = flagArg
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        if (exception is FlutterError2) {
                            val error: FlutterError2 = exception
                            wrapped = listOf<Any?>(error.code, error.message, error.details)
                        } else {
                            wrapped = listOf<Any?>(
                                exception.javaClass.getSimpleName(),
                                exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(
                                    exception
                                )
                            )
                        }
                    }
                }
                reply.reply(wrapped)
            }

            8 -> {
                val api: ImageAnalysisHost = this.target as ImageAnalysisHost
                val args: List<Any?> = message as List<Any?>
                // Only index 0 is required; indexes 1 to 4 may be null, and each null leaves the
                // builder default. For example [30L, null, 1L, null, null] sets only target
                // rotation 1.
                val targetFrameRateArg: Long = (args.get(0)) as Long
                val resolutionSelectorArg: ResolutionSelector? =
                    args.get(1) as ResolutionSelector?
                val targetRotationArg: Long? = (args.get(2)) as Long?
                val targetFpsRangeArg: Range<Int>? = (args.get(3)) as Range<Int>?
                val outputImageFormatArg: Long? = (args.get(4)) as Long?
                var wrapped: List<Any?>
                run {
                    try {
                        val controller: ImageAnalysisController =
                            (api as ImageAnalysisHostImpl).holder.controller
                        val builder = ImageAnalysis.Builder()
                        if (resolutionSelectorArg != null) {
                            builder.setResolutionSelector(resolutionSelectorArg)
                        }
                        if (targetRotationArg != null) {
                            // The Long argument is narrowed with toInt before it reaches the
                            // builder.
                            builder.setTargetRotation(targetRotationArg.toInt())
                        }
                        if (outputImageFormatArg != null) {
                            builder.setOutputImageFormat(outputImageFormatArg.toInt())
                        }
                        // The fps range is applied as the Camera2 option
                        // CONTROL_AE_TARGET_FPS_RANGE through Camera2Interop, which writes onto
                        // this same builder and so must run before build().
                        if (targetFpsRangeArg != null) {
                            Camera2Interop.Extender(builder)
                                .setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, targetFpsRangeArg)
                        }
                        // build() runs only after every option is set; the first argument and the
                        // built ImageAnalysis go to the controller's setAnalyzer.
                        controller.setAnalyzer(targetFrameRateArg, builder.build())
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        // Camera branches keep the code, message and details only for
                        // CameraApiException; anything else uses the generic triple.
                        if (exception is CameraApiException) {
                            val error: CameraApiException = exception
                            wrapped = listOf<Any?>(error.code, error.message, error.details)
                        } else {
                            wrapped = listOf<Any?>(
                                exception.javaClass.getSimpleName(),
                                exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(
                                    exception
                                )
                            )
                        }
                    }
                }
                reply.reply(wrapped)
            }

            9 -> {
                val api: ProcessCameraHost = this.target as ProcessCameraHost
                val args: List<Any?> = message as List<Any?>
                // Index 0 is the camera provider and index 1 the list of use cases.
                val instanceArg: ProcessCameraProvider = args.get(0) as ProcessCameraProvider
                val useCasesArg: List<UseCase> = (args.get(1)) as List<UseCase>
                var wrapped: List<Any?>
                run {
                    try {
                        api.javaClass
                        // The spread operator turns the list into the varargs that unbind expects.
                        instanceArg.unbind(*useCasesArg.toTypedArray())
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        if (exception is CameraApiException) {
                            val error: CameraApiException = exception
                            wrapped = listOf<Any?>(error.code, error.message, error.details)
                        } else {
                            wrapped = listOf<Any?>(
                                exception.javaClass.getSimpleName(),
                                exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(
                                    exception
                                )
                            )
                        }
                    }
                }
                reply.reply(wrapped)
            }

            10 -> {
                val api: AnalyzerHost = this.target as AnalyzerHost
                val args: List<Any?> = message as List<Any?>
                val analyzerArg: Long = (args.get(0)) as Long
                var wrapped: List<Any?>
                run {
                    try {
                        val controller: ImageAnalysisController =
                            ((api as AnalyzerHostImpl).holder as AnalysisUseCaseHolder).controller
                        // Each call creates a new ProxyAnalyzer wrapping the same host.
                        controller.setAnalyzer(analyzerArg, AnalyzerHostImpl.ProxyAnalyzer(api as AnalyzerHostImpl))
                        wrapped = listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        if (exception is CameraApiException) {
                            val error: CameraApiException = exception
                            wrapped = listOf<Any?>(error.code, error.message, error.details)
                        } else {
                            wrapped = listOf<Any?>(
                                exception.javaClass.getSimpleName(),
                                exception.toString(),
                                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(
                                    exception
                                )
                            )
                        }
                    }
                }

                reply.reply(wrapped)
            }

            else -> {
                // Reached for every kind other than 4, 5, 6, 8, 9 and 10.
                val api: PigeonRegistry.CoreHostApi =
                    this.target as PigeonRegistry.CoreHostApi
                val wrapped = ArrayList<Any?>()
                // The message must be an ArrayList, not just any List; index 0 is the app name and
                // index 1 a flag, both nullable.
                val args: ArrayList<Any?> = message as ArrayList<Any?>
                val appNameArg: String? = args.get(0) as String?
                val pluginConstantsArg: Boolean? = args.get(1) as Boolean?
                val callback = InitializationReply(wrapped, reply)
                api.javaClass
                // Runs the work on the plugin's thread pool and replies once the task completes
                val source = TaskCompletionSource<Any?>()
                // The pooled task receives both arguments and the source; the listener attached on
                // the next line waits on that source's task.
                FlutterFirebasePlugin.cachedThreadPool.execute(i_2(appNameArg, pluginConstantsArg, source, 5))
                // Attaching after execute is fine because a Task listener added to an already
                // completed task is still called.
                source.task.addOnCompleteListener(i1_2(callback, 13))
            }
        }
    }

    /**
     * Handles Dart's answer to the CameraIntegerRange pigeon_newInstance call; request.target is
     * passed along as context for failures.
     */
    public override fun reply(reply: Any?) {
        val request: CameraIntegerRangeRequest = this.target as CameraIntegerRangeRequest
        val instance: Any? = request.target
        if (reply is List<*>) {
            // A list longer than one element is read as a [code, message, details] error with
            // nullable details; a list of zero or one elements returns with nothing done.
            if (reply.size > 1) {
                // The failure is handed on as a CameraApiException built from that triple,
                // together with the type name and the instance.
                CookieManagerChannelHandler.sendFailure(
                    CameraApiException(
                        reply[0] as String,
                        reply[1] as String,
                        reply[2] as String?
                    ),
                    "CameraIntegerRange", instance
                )
                return
            }
        } else {
            // A non-list reply, null included, is handled as a channel-error on the
            // pigeon_newInstance channel.
            AesKeyProtoHandler.constructException(
                "channel-error", "Unable to establish connection on channel: " + "'dev.flutter.pigeon.camera_android_camerax.CameraIntegerRange.pigeon_newInstance'." + "", "", "CameraIntegerRange", instance
            )
        }
    }
}
