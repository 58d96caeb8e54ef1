/*
 * Routes several unrelated callback interfaces through one class, where the integer a picks the
 * behaviour and b_4 holds the object that behaviour casts and acts on. In onMessage, each incoming
 * Flutter channel message runs one platform call and answers with a list: one element on success,
 * or code, message and details on failure. The reply method decodes lists of the same shape coming
 * back from Dart. The remaining overrides ignore a and forward straight to b_4. Each method and
 * mode casts b_4 to a different type, so an instance works only for the interface its a and b_4
 * were built for, and any other pairing fails with ClassCastException.
 */
package androidx.camera.lifecycle

import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebSettings

import androidx.camera.core.ImageCapture
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder

import app.bridge.AesKeyProtoHandler

import app.dispatch.ResultDeliveryCallback

import camerax.AnalysisUseCaseHolder
import camerax.CameraApiException
import camerax.CameraSizeRequest
import camerax.RecorderApi
import camerax.RecorderApiImpl

import com.braintreepayments.api.DropInActivity
import com.braintreepayments.api.h2_2
import com.braintreepayments.api.i2_2
import com.braintreepayments.api.m4_2
import com.braintreepayments.api.o0_2
import com.braintreepayments.api.o4_2
import com.braintreepayments.api.v
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import events.CompletionNotifier

import firestore.FirestoreErrorHandler

import handlers.SuccessCallback

import io.flutter.plugin.common.BasicMessageChannel

import java.util.Collections.singletonList

import messaging.FlutterApi

import pathprovider.PathProviderImpl
import pathprovider.PathProviderMessages

import app.channel.CookieManagerChannelHandler

import tasks.TaskQueue

import androidx.arch.core.util.Function

import webview.FlutterError2

/**
 * Only reply and onMessage read a. A value with no dedicated branch falls into the last branch of
 * each, so a = 4 passed to reply treats b_4 as a CameraSizeRequest.
 */
class e_2(val b_4: Any?, val a: Int) : Function<Any?, Any?>, v, i2_2, BasicMessageChannel.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?>, OnCompleteListener<Any?>, CompletionNotifier.CompletionListener,
    OnSuccessListener<Any?> {

    /**
     * Stores the channel name as b_4 and fixes mode 3; the api argument is not kept.
     */
    constructor(api: FlutterApi, channelName: String) : this(channelName, 3)

    /**
     * Decodes Dart's answer: a list of more than one entry is an error of code, message and
     * details, a shorter list is success, and anything that is not a list means the channel could
     * not be reached.
     */
    override fun reply(o: Any?) {
        when (a) {
            3 -> {
                // The cast runs before the branch, so a non-String b_4 throws even when the reply
                // is a list.
                val errorDetails = b_4 as String
                if (o is List<*>) {
                    val listReply = o
                    if (listReply.size > 1) {
                        // In this mode a list with one entry or fewer takes no action at all.
                        FirestoreErrorHandler.FlutterError(listReply[0] as String?, listReply[1] as String?,
                            listReply[2])
                    }
                } else {
                    // Reached for null as well as for any reply that is not a list.
                    FirestoreErrorHandler.createConnectionError(errorDetails)
                }
            }
            else -> {
                // The callback is read once and used by all three outcomes below.
                val instanceManager = (b_4 as CameraSizeRequest).callback
                if (o is List<*>) {
                    val listReply = o
                    if (listReply.size > 1) {
                        CookieManagerChannelHandler.sendFailure(CameraApiException(
                            listReply[0] as String,
                            listReply[1] as String,
                            listReply[2] as String?
                        ), "CameraSize", instanceManager)
                    } else {
                        // An empty list or [null] counts as success, and the callback receives
                        // Result.success(Unit).
                        @Suppress("UNCHECKED_CAST")
                        (instanceManager as (Result<Unit>) -> Unit)(Result.success(Unit))
                    }
                } else {
                    // The details string is empty, and the channel named in the message matches
                    // the CameraSize type passed alongside.
                    AesKeyProtoHandler.constructException(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraSize.pigeon_newInstance'.",
                        "",
                        "CameraSize",
                        instanceManager
                    )
                }
            }
        }
    }

    /**
     * The exception is checked first, so a non-null e1 wins even if paymentResult is also set.
     */
    override fun a(paymentResult: h2_2?, e1: Exception?) {
        val dropinActivity = b_4 as DropInActivity
        if (e1 != null) {
            // An o4_2 error is stored on the activity and the state is set back to IDLE; every
            // other exception is handed to n.
            if (e1 is o4_2) {
                dropinActivity.h.y.setValue(e1)
                dropinActivity.h.u.setValue(m4_2.IDLE)
            } else {
                dropinActivity.n(e1)
            }
        } else {
            // On success the result goes to j.d together with a ResultDeliveryCallback holding
            // both the activity and the same result.
            dropinActivity.j.d(paymentResult, ResultDeliveryCallback(
                dropinActivity,
                paymentResult as h2_2?
            ))
        }
    }

    /**
     * Pure delegation: o is passed on unchanged, with b_4 as the d_2 context.
     */
    override fun apply(o: Any?): Any? {
        val lifecycleContext = b_4 as d_2
        return LifecycleCameraProviderImpl.e(lifecycleContext, o)
    }

    /**
     * The callback is disabled before it is removed, so it ends up both switched off and detached.
     */
    override fun c() {
        val callback = b_4 as o0_2.a
        callback.setEnabled(false)
        callback.remove()
    }

    /**
     * The task's outcome, including failure or cancellation, is ignored and the pending task is
     * completed with null. trySetResult leaves an already completed source unchanged instead of
     * throwing.
     */
    override fun onComplete(task: Task<Any?>) {
        (b_4 as TaskQueue.PendingTask).taskCompletionSource.trySetResult(null)
    }

    /**
     * Every branch unpacks its arguments from o, runs one call inside try/catch and calls reply
     * exactly once, so Dart gets an answer even when the call throws.
     */
    override fun onMessage(o: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (a) {
            4 -> {
                val baseContext = b_4 as PathProviderMessages.PathProviderApi
                var listReply: ArrayList<Any?>
                try {
                    // The message is ignored. The reply holds the external files path, or [null]
                    // when getExternalFilesDir returns null.
                    listReply = arrayListOf<Any?>((baseContext as PathProviderImpl).context.getExternalFilesDir(null)?.absolutePath)
                } catch (throwable: Throwable) {
                    // Errors here use the shared wrapError format instead of the inline encoding
                    // of the other branches.
                    listReply = PathProviderMessages.wrapError(throwable)
                }
                reply.reply(listReply)
            }
            5 -> {
                val channelReply = o as List<Any?>
                // Argument 0 must be the SslErrorHandler; proceed continues loading despite the
                // certificate error.
                val handler = channelReply[0] as SslErrorHandler
                var listReply: List<Any?>
                try {
                    handler.proceed()
                    listReply = singletonList<Any?>(null)
                } catch (throwable: Throwable) {
                    // A FlutterError2 keeps its own code, message and details. Any other throwable
                    // becomes its simple class name, its toString and a text with its cause and
                    // stack trace.
                    listReply = when (throwable) {
                        is FlutterError2 -> listOf<Any?>(
                            throwable.code,
                            throwable.message,
                            throwable.details
                        )
                        else -> listOf<Any?>(
                            throwable::class.java.simpleName,
                            throwable.toString(),
                            "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(
                                throwable
                            )
                        )
                    }
                }
                reply.reply(listReply)
            }
            6 -> {
                val channelReply = o as List<Any?>
                // Only reads the user agent string; a null value is sent as [null].
                val webSettings = channelReply[0] as WebSettings
                var listReply: List<Any?>
                try {
                    listReply = singletonList<Any?>(webSettings.userAgentString)
                } catch (throwable: Throwable) {
                    listReply = when(throwable) {
                        is FlutterError2 -> listOf<Any?>(
                            throwable.code,
                            throwable.message,
                            throwable.details
                        )
                        else -> listOf<Any?>(
                            throwable::class.java.simpleName,
                            throwable.toString(),
                            "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable)
                        )
                    }
                }
                reply.reply(listReply)
            }
            10 -> {
                val reply2 = o as List<Any?>
                val imageCapture = reply2[0] as ImageCapture
                // Dart integers arrive as Long. toInt keeps only the low 32 bits, so an
                // out-of-range value wraps instead of failing.
                val rotation = reply2[1] as Long
                var listReply: List<Any?>
                try {
                    imageCapture.setTargetRotation(rotation.toInt())
                    listReply = singletonList<Any?>(null)
                } catch (throwable: Throwable) {
                    // Unlike the WebView branches, only CameraApiException is passed through with
                    // its own code.
                    listReply = when (throwable) {
                        is CameraApiException -> listOf<Any?>(
                            throwable.code,
                            throwable.message,
                            throwable.details
                        )
                        else -> listOf<Any?>(
                            throwable::class.java.simpleName,
                            throwable.toString(),
                            "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable)
                        )
                    }
                }
                reply.reply(listReply)
            }
            else -> {
                // Default mode: builds a Recorder from the arguments and registers it under the
                // identifier Dart supplied.
                val api = b_4 as RecorderApi
                val reply2 = o as List<Any?>
                val recorderId = reply2[0] as Long
                // Entries 1 to 3 are optional, and a null leaves the builder's default for that
                // setting.
                val qualitySelectorAspectRatio = reply2[1] as Long?
                val targetVideoEncodingBitRate = reply2[2] as Long?
                val qualitySelector = reply2[3] as QualitySelector?
                var listReply: List<Any?>
                try {
                    // The lambda ignores its argument and yields the instance manager that will
                    // store the new recorder.
                    val getRecorder = { recorderId: Long ->
                        ((api as RecorderApiImpl).registrar as AnalysisUseCaseHolder).instanceManager
                    }(recorderId)
                    val v =
                        Recorder.Builder()
                    if (qualitySelectorAspectRatio != null) {
                        v.setAspectRatio(qualitySelectorAspectRatio.toInt())
                    }
                    if (targetVideoEncodingBitRate != null) {
                        v.setTargetVideoEncodingBitRate(targetVideoEncodingBitRate.toInt())
                    }
                    if (qualitySelector != null) {
                        v.setQualitySelector(qualitySelector)
                    }
                    // For [7, null, 5000000, null], only the bit rate is set, the built recorder
                    // is stored as instance 7, and Dart receives [null].
                    getRecorder.addInstance(recorderId, v.build())
                    listReply = singletonList<Any?>(null)
                } catch (throwable: Throwable) {
                    listReply = when (throwable) {
                        is CameraApiException -> listOf<Any?>(
                            throwable.code,
                            throwable.message,
                            throwable.details
                        )
                        else -> listOf<Any?>(
                            throwable::class.java.simpleName,
                            throwable.toString(),
                            "Cause: " + throwable.cause + ", Stacktrace: " + Log.getStackTraceString(throwable)
                        )
                    }
                }
                reply.reply(listReply)
            }
        }
    }

    /**
     * Forwards the value unchanged to the SuccessCallback held in b_4.
     */
    override fun onSuccess(o: Any?) {
        (b_4 as SuccessCallback).invoke(o)
    }
}
