/*
 * Wraps one untyped target and an integer kind in a single object that implements several
 * unrelated callback interfaces, so one class can serve as a Gson enum-set factory, a dialog or
 * surface listener, a Tasks continuation and completion listener, and a Flutter message handler or
 * reply. Each override casts target to the type it needs and ignores the others, so an instance
 * only works through the callback that matches what it was built with. Only onMessage reads kind,
 * and it picks which host API receives the decoded channel message. Most message branches reply
 * synchronously with [null] on success or [code, message, details] on failure; kind 6 replies with
 * a map, and kinds 5 and 11 reply later from other callbacks.
 */
package androidx.camera.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.activity.result.contract.a_2
import androidx.activity.result.contract.b_2
import androidx.camera.camera2.impl.n0_2
import androidx.camera.core.CameraControl
import androidx.camera.core.SurfaceRequest
import app.bridge.AesKeyProtoHandler
import callbacks.CameraApiImpl
import callbacks.FirestoreErrorHandler
import cameraplugin.CameraApiException
import cameraplugin.CameraControlApi
import cameraplugin.CameraControlProxyApi
import cameraplugin.ConstructorApi
import cameraplugin.ConstructorProxyApi
import cameraplugin.FallbackStrategyApi
import cameraplugin.ProxyRegistrar
import cameraplugin.QualityMapper
import cameraplugin.QualitySetting
import camerax.ReplyCallback
import app.channel.CookieManagerChannelHandler
import futures.FutureReply
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.WebDialog
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.JsonIOException
import compat.ExecutorCompat
import completion.CompletionCallback
import completion.CompletionHelper
import construction.InstanceFactory
import factory.ListFactory
import futures.FutureSupport
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import io.flutter.plugins.webviewflutter.c0_2
import io.flutter.plugins.webviewflutter.n_2
import io.flutter.plugins.webviewflutter.u_2
import io.flutter.plugins.webviewflutter.y_2
import legacy.LegacyMessages
import outcome.TaskOutcome
import imagepicker.ImagePickerUtils as MediaLimits
import imagepicker.ImagePickerDelegate as PickerDelegate
import imagepicker.ImagePickerMessages as PickerMessages
import imagepicker.ImagePickerPlugin as PickerPlugin
import imagepicker.ReplyResult
import mediarequest.VisualMediaRequest as PickRequest
import app.util.ResourceUtils
import webviewbridge.ChannelProxyApi
import webviewbridge.FlutterError2
import webviewbridge.NamedChannel
import webviewbridge.WebViewClientHost
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.EnumSet
import java.util.HashMap

// Shared callback object; kind selects which role target plays.
class o_2(@JvmField val target: Any?, @JvmField val kind: Int) : SurfaceRequest.TransformationInfoListener, OnCompleteListener<Any?>, WebDialog.OnCompleteListener, Continuation<Any?, Any?>, BasicMessageChannel.MessageHandler<Any?>,
    InstanceFactory, BasicMessageChannel.Reply<Any?> {

  // The helper argument is not stored.
  constructor(callback: CompletionCallback, helper: CompletionHelper) : this(callback, 1)

  /**
   * The target must be a ParameterizedType whose first type argument is a concrete Class. For
   * EnumSet<Color> this returns an empty EnumSet of Color. A raw EnumSet, a wildcard or a type
   * variable throws JsonIOException.
   */
  override fun createEmptyEnumSet(): Any {
    // A target that is not a Type fails here with ClassCastException before either JsonIOException
    // check runs.
    val type = target as Type
    if (type !is ParameterizedType) {
      throw JsonIOException("Invalid EnumSet type: $type")
    }
    // Only the first type argument is examined, matching EnumSet's single element parameter.
    val elementType = type.actualTypeArguments[0]
    if (elementType !is Class<*>) {
      throw JsonIOException("Invalid EnumSet type: $type")
    }
    // The cast only satisfies the enum bound at compile time; EnumSet.noneOf itself throws
    // ClassCastException at run time if the class is not an enum.
    @Suppress("UNCHECKED_CAST")
    return EnumSet.noneOf(elementType as Class<Nothing>)
  }
  /**
   * Forwards the dialog result with the fragment as first argument; kind plays no part.
   */
  override fun onComplete(bundle: Bundle?, facebookException: FacebookException?) {
    FacebookDialogFragment.f(target as FacebookDialogFragment, bundle, facebookException)
  }
    /**
     * Forwards each transformation update to Recorder.p with the recorder held in target.
     */
    override fun onTransformationInfoUpdate(p0: SurfaceRequest.TransformationInfo) {
        Recorder.p(target as Recorder, p0)
    }
    /**
     * Any reply that is not a List is reported as a channel error. A List with more than one entry
     * is read as [code, message, details]. A shorter list is reported as success.
     */
    override fun reply(response: Any?) {
        // The same adapter value is passed into every branch below, whether success or error.
        val adapter = (target as n0_2).b_4
        if (response !is List<*>) {
            // A null reply, or a reply of any non-list type, takes this branch with empty details
            // and the "PlaneProxy" tag.
            AesKeyProtoHandler.constructException(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PlaneProxy.pigeon_newInstance'.",
                "",
                "PlaneProxy",
                adapter
            )
        } else if (response.size > 1) {
            // For example ["bad-arg", "id missing", null] becomes CameraApiException("bad-arg",
            // "id missing", null); code and message must be Strings, while details may be null.
            CookieManagerChannelHandler.sendFailure(
                CameraApiException(
                    response[0] as String,
                    response[1] as String,
                    response[2] as String?
                ),
                "PlaneProxy",
                adapter
            )
        } else {
            // An empty list or a one-element list such as [null] counts as success whatever it
            // holds.
            @Suppress("UNCHECKED_CAST")
            (adapter as (Result<Unit>) -> Unit)(Result.success(Unit))
        }
    }
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Kinds 4 to 9, 11 and 12 have their own branches; every other value runs the final else
        // branch.
        when (this.kind) {
            4 -> {
                val api = target as FirestoreErrorHandler.PigeonCallbackApi
                // Declared var because the catch block swaps in the list built by wrapError.
                var wrapped: MutableList<Any?> = ArrayList()
                // Arguments are positional: permission results, rationale results, then
                // permanently denied results.
                val args: ArrayList<Any?> = message as ArrayList<Any?>
                val pigeonVar_permissionResultsArg = args[0] as List<String>
                val pigeonVar_rationaleResultsArg = args[1] as List<String>
                val pigeonVar_permanentlyDeniedResultsArg = args[2] as List<String>
                try {
                    (api as CameraApiImpl).onResults(pigeonVar_permissionResultsArg, pigeonVar_rationaleResultsArg, pigeonVar_permanentlyDeniedResultsArg)
                    // A successful call is answered with the single-element list [null].
                    wrapped.add(0, null)
                } catch (exception: Throwable) {
                    // Any Throwable, Errors included, is turned into the error list rather than
                    // escaping to the channel.
                    wrapped = FirestoreErrorHandler.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            5 -> {
                val api = target as PickerMessages.FormDataGetter
                val wrapped: MutableList<Any?> = ArrayList()
                val args: ArrayList<Any?> = message as ArrayList<Any?>
                val selectionArg = args[0] as PickerMessages.MediaSelection
                val flagsArg = args[1] as PickerMessages.GeoLocationData
                // ReplyResult wraps the reply so the answer can come later; on the pick path
                // onMessage returns without replying.
                val result = ReplyResult(wrapped, reply)
                val state = (api as PickerPlugin).activityState
                // A delegate is used only when a state exists and it still has an activity;
                // otherwise the call fails with no_activity at once.
                val delegate: PickerDelegate? = if (state != null && state.activity != null) state.delegate else null
                if (delegate == null) {
                    result.error(PickerMessages.PickerError("no_activity", "image_picker plugin requires a foreground activity."))
                } else if (!delegate.setPendingMethodCallAndResult(selectionArg.options, null, result)) {
                    PickerDelegate.finishWithAlreadyActiveError(result)
                } else {
                    val activity: Activity = delegate.activity
                    val intent: Intent
                    // The photo-picker path builds its intent from an activity result contract;
                    // the other path builds a plain GET_CONTENT intent.
                    if (flagsArg.usePhotoPicker) {
                        val allowMultiple = flagsArg.allowMultiple
                        val mediaType = b_2.c_2.a
                        if (allowMultiple) {
                            // The limit derived from the flags goes only into the multi-select
                            // contract's constructor.
                            val maxItems = MediaLimits.getLimitFromOption(flagsArg)
                            val contract = a_2(maxItems)
                            val pickerMaxItems = a_2.a_3.a()
                            val tab = b_2.b_3.a_2.a
                            // Both photo-picker branches fill the request the same way; only the
                            // contract object differs.
                            val request = PickRequest()
                            request.mediaType = mediaType
                            request.maxItems = pickerMaxItems
                            request.defaultTab = tab
                            intent = contract.createIntent(activity, request)
                        } else {
                            val contract = b_2()
                            val pickerMaxItems = a_2.a_3.a()
                            val tab = b_2.b_3.a_2.a
                            val request = PickRequest()
                            request.mediaType = mediaType
                            request.maxItems = pickerMaxItems
                            request.defaultTab = tab
                            intent = contract.createIntent(activity, request)
                        }
                    } else {
                        val contentIntent = Intent("android.intent.action.GET_CONTENT")
                        contentIntent.setType("*/*")
                        contentIntent.putExtra("CONTENT_TYPE", arrayOf("video/*", "image/*"))
                        contentIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", flagsArg.allowMultiple)
                        intent = contentIntent
                    }
                    // The picked media comes back to the activity tagged with request code 2347,
                    // and the pending result stored above is what answers the channel.
                    activity.startActivityForResult(intent, 2347)
                }
            }
            6 -> {
                val api = target as LegacyMessages.MessageApi
                // Replies for this kind are a map, {"result": null} or {"error": ...}, not a list.
                val wrapped = HashMap<String, Any?>()
                try {
                    // A null payload is turned into a NullPointerException so it is reported
                    // through the error key instead of being passed to handle.
                    val messageArg = (message as ArrayList<Any?>)[0] as LegacyMessages.MessagePayload?
                    if (messageArg == null) {
                        throw NullPointerException("messageArg unexpectedly null.")
                    }
                    api.handle(messageArg)
                    wrapped["result"] = null
                } catch (exception: Error) {
                    wrapped["error"] = LegacyMessages.wrapError(exception)
                } catch (exception: RuntimeException) {
                    wrapped["error"] = LegacyMessages.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            7 -> {
                val api = target as n_2
                // Arguments are decoded outside the try, so a bad cast or a short list throws out
                // of onMessage and is never sent as an error reply.
                val args: List<Any?> = message as List<Any?>
                val widgetInstanceArg = args[0] as Long
                val groupNameArg = args[1] as String
                var wrapped: List<Any?>
                try {
                    ((api as ChannelProxyApi).host as WebViewClientHost).registry.a(widgetInstanceArg, NamedChannel(groupNameArg, api as ChannelProxyApi))
                    wrapped = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    // FlutterError2 supplies its own three fields; any other exception becomes
                    // [simple class name, toString(), text built from the cause and stack trace].
                    wrapped = if (exception is FlutterError2) {
                        ListFactory.of(exception.code, exception.errorMessage, exception.details)
                    } else {
                        ListFactory.of(exception.javaClass.simpleName, exception.toString(), androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause))
                    }
                }
                reply.reply(wrapped)
            }
            8 -> {
                val api = target as u_2
                val args: List<Any?> = message as List<Any?>
                val clientArg = args[0] as c0_2.b_2
                val enabledArg = args[1] as Boolean
                var wrapped: List<Any?>
                try {
                    api as c0_2
                    // The api target is only cast; the flag itself is written onto the client
                    // object passed in the message.
                    clientArg.e = enabledArg
                    wrapped = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    wrapped = if (exception is FlutterError2) {
                        ListFactory.of(exception.code, exception.errorMessage, exception.details)
                    } else {
                        ListFactory.of(exception.javaClass.simpleName, exception.toString(), androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause))
                    }
                }
                reply.reply(wrapped)
            }
            9 -> {
                val api = target as y_2
                val args: List<Any?> = message as List<Any?>
                val pigeonInstanceArg = args[0] as WebView
                var wrapped: List<Any?>
                try {
                    api as WebViewProxyApi
                    // WebView.goForward does nothing when there is no forward history, so that
                    // case still replies [null].
                    pigeonInstanceArg.goForward()
                    wrapped = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    wrapped = if (exception is FlutterError2) {
                        ListFactory.of(exception.code, exception.errorMessage, exception.details)
                    } else {
                        ListFactory.of(exception.javaClass.simpleName, exception.toString(), androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause))
                    }
                }
                reply.reply(wrapped)
            }
            11 -> {
                val api = target as CameraControlApi
                val args: List<Any?> = message as List<Any?>
                val cameraControlArg = args[0] as CameraControl
                val enabledArg = args[1] as Boolean
                // No reply is sent here; it goes out when the enableTorch future completes.
                val result = ReplyCallback(reply, 1)
                val outerApi = api as CameraControlProxyApi
                val future = cameraControlArg.enableTorch(enabledArg)
                val callback = FutureReply(result)
                // The listener runs on the main-thread executor of the registrar's context, so the
                // reply is sent from the main thread.
                val executor = ExecutorCompat.mainExecutor(outerApi.registrar.context)
                // CallbackRunner hands the future's outcome to the callback once the future is
                // done.
                future.addListener(FutureSupport.CallbackRunner(future, callback), executor)
            }
            12 -> {
                val api = target as FallbackStrategyApi
                val args: List<Any?> = message as List<Any?>
                val cameraIdArg = args[0] as Long
                val strategyArg = args[1] as QualitySetting
                var wrapped: List<Any?>
                try {
                    // A setting that cannot be mapped throws inside the try and is answered as an
                    // error reply.
                    val strategy = QualityMapper.toQuality(strategyArg)
                    // CameraX's higherQualityThan chooses the supported quality closest to and
                    // above the given one; it is stored under the id taken from args[0].
                    api.registrar.registry.add(cameraIdArg, FallbackStrategy.higherQualityThan(strategy))
                    wrapped = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    // This kind tests for CameraApiException, where kinds 7 to 9 test for
                    // FlutterError2.
                    wrapped = if (exception is CameraApiException) {
                        ListFactory.of(exception.code, exception.errorMessage, exception.details)
                    } else {
                        ListFactory.of(exception.javaClass.simpleName, exception.toString(), androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause))
                    }
                }
                reply.reply(wrapped)
            }
            else -> {
                // Every kind without its own branch, including 10 and negative values, ends up
                // here.
                val api = target as ConstructorApi
                val args: List<Any?> = message as List<Any?>
                val cameraIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    val proxyApi = api as ConstructorProxyApi
                    (proxyApi.registrar as ProxyRegistrar).registry.add(cameraIdArg, ConstructorProxyApi.ConstructedInstance(proxyApi))
                    wrapped = ResourceUtils.singletonList2(null)
                } catch (exception: Throwable) {
                    wrapped = if (exception is CameraApiException) {
                        ListFactory.of(exception.code, exception.errorMessage, exception.details)
                    } else {
                        ListFactory.of(exception.javaClass.simpleName, exception.toString(), androidx.camera.camera2.pipe.b_2.concatWithError("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), exception.cause))
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * The task argument is ignored; the result comes from the task held in target, and
     * Task.getResult throws if that task is not complete or has failed.
     */
    override fun then(task: Task<Any?>): Any? {
        return ((target as Task<*>).result as TaskOutcome)
    }
    /**
     * Only success maps to Result.success; for a cancelled task isSuccessful is false and
     * task.exception is null, so completeWithError receives null.
     */
    override fun onComplete(task: Task<Any?>) {
        val callback = target as CompletionCallback
        if (task.isSuccessful) {
            callback.invoke(Result.success(Unit))
        } else {
            CompletionHelper.completeWithError(callback, task.exception)
        }
    }
}
