/*
 * Gathers several callback interfaces in one class, with kind choosing the branch in reply.
 * serializeParameters turns AesGcmSivParameters into a KeyTemplate, which is the reverse of
 * AesGcmSivParamsHandler.parseParameters. then is a Task continuation that runs after a crash
 * report is enqueued: it logs the outcome, deletes the report file on success and returns whether
 * enqueuing worked. onMessage unpacks a Pigeon message and runs a HostApiRunnable on the Firebase
 * plugin's thread pool, which answers through a TaskReply. The companion holds small lookups and a
 * string helper.
 */
package app.channel

import com.google.crypto.tink.aead.AesGcmSivParameters
import android.content.res.Configuration
import android.graphics.ColorSpace
import android.hardware.camera2.CameraExtensionSession
import android.util.Log
import app.bridge.WebViewChannelHandler
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import crashlytics.CrashlyticsReportWithSessionId
import firebase.HostApiRunnable
import firebase.PigeonMessages
import firebase.TaskReply
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.security.GeneralSecurityException
import com.google.gson.internal.ObjectConstructor
import logging.Logger
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.proto.AesGcmSivKeyFormat as AesGcmSivKeyFormatProto
import com.google.crypto.tink.proto.KeyTemplate as KeyTemplateProto
import com.google.crypto.tink.internal.ParametersSerializer
import com.google.crypto.tink.internal.ProtoParametersSerialization
import webkit.WebViewClientProxy
import webview.FlutterError2 as WebkitError

/**
 * Shared callback object; [kind] selects which behaviour [reply] follows.
 */
class CrashReportTaskHandler(@JvmField val kind: Int) : ParametersSerializer.ParametersSerializationFunction<Parameters, ProtoParametersSerialization>,
    FeatureManager.Callback, BasicMessageChannel.MessageHandler<Any?>, Continuation<Any?, Any>,
    BasicMessageChannel.Reply<Any?>, ObjectConstructor<Any> {

    /**
     * The owner argument is ignored, so only kind matters.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    override fun construct(): Any {
        // Each call returns a new, empty, mutable list.
        return ArrayList<Any?>()
    }

    @Throws(GeneralSecurityException::class)
    override fun serializeParameters(parameters: Parameters): ProtoParametersSerialization {
        // Parameters of any other type fail here with ClassCastException.
        val aesGcmSivParameters = parameters as AesGcmSivParameters
        val templateBuilder = KeyTemplateProto.newBuilder()
        // This type URL must match the string AesGcmSivParamsHandler.parseParameters checks for,
        // or the template cannot be read back.
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmSivKey")
        val formatBuilder = AesGcmSivKeyFormatProto.newBuilder()
        val keySize = aesGcmSivParameters.keySizeBytes
        formatBuilder.setKeySize(keySize)
        // Only the key size goes into the format; the version is left at its proto default of 0.
        templateBuilder.setValue(formatBuilder.build().toByteString())
        // The variant is stored as the template's output prefix type, which is where
        // parseParameters reads it back.
        templateBuilder.setOutputPrefixType(AesGcmSivVariantConverter.toOutputPrefixType(aesGcmSivParameters.variant))
        return ProtoParametersSerialization.create(templateBuilder.build())
    }

    override fun onCompleted(enabled: Boolean) {
        // The enabled flag is forwarded unchanged.
        `AppEventsManager$start$1`.i(enabled)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val wrapped = ArrayList<Any?>()
        // The message must be a list with AppArgs at index 0 and RequestArgs at index 1; any other
        // shape throws before work is queued.
        val args = message as ArrayList<*>
        val app = args[0] as PigeonMessages.AppArgs
        val request = args[1] as PigeonMessages.RequestArgs
        val result = TaskReply(wrapped, reply)
        // The runnable takes the request before the app, unlike the order in the message, and the
        // final argument 0 is passed through as given.
        FlutterFirebasePlugin.cachedThreadPool.execute(HostApiRunnable(request, app, result, 0))
    }

    override fun reply(reply: Any?) {
        when (kind) {
            // Kind 10 names the Certificate.pigeon_newInstance channel when reporting a connection
            // failure, and all other kinds name WebViewClient.onReceivedHttpError.
            10 -> {
                if (reply is List<*>) {
                    // Two or more entries are read as code, message and details; shorter lists do
                    // nothing.
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure<Unit>(WebkitError(code, message, details))
                    }
                } else {
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.",
                        ""
                    )
                }
            }
            else -> {
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure<Unit>(WebkitError(code, message, details))
                    }
                } else {
                    // Null or any non-list reply is reported as a failed channel connection.
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError'.",
                        ""
                    )
                }
                WebViewClientProxy.Constants.value
            }
        }
    }

    /**
     * The Boolean result is true only when the task succeeded; a failed delete of the report file
     * still counts as true.
     */
    override fun then(task: Task<Any?>): Any {
        val enqueued: Boolean
        if (task.isSuccessful) {
            // A successful task's result must be a CrashlyticsReportWithSessionId, or the cast
            // throws.
            val report = task.result as CrashlyticsReportWithSessionId
            val message = "Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId()
            val logger = Logger.DEFAULT
            logger.debug(message)
            val file = report.getReportFile()
            // The file is deleted after the enqueue is logged, so a failed deletion only logs a
            // warning and does not change the result.
            val deleted = file.delete()
            enqueued = true
            if (deleted) {
                logger.debug("Deleted report file: " + file.path)
            } else {
                logger.warn("Crashlytics could not delete report file: " + file.path, null)
            }
        } else {
            // The task's exception is attached to the warning, so the cause is kept in the log.
            Log.w(
                "FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            enqueued = false
        }
        return enqueued
    }

    companion object {
        @JvmStatic
        fun stateName(state: Int): String {
            return when (state) {
                1 -> "starting"
                2 -> "running"
                3 -> "stopped"
                4 -> "error"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun getColorMode(configuration: Configuration): Int {
            // This reads the color mode field straight from the given configuration.
            return configuration.colorMode
        }

        @JvmStatic
        fun linearSrgb(): ColorSpace.Named {
            // The color space is returned as the Named enum constant, not as a resolved
            // ColorSpace.
            return ColorSpace.Named.LINEAR_SRGB
        }

        @JvmStatic
        fun cameraExtensionSessionClass(): Class<*> {
            // Returns the class object for CameraExtensionSession without creating an instance.
            return CameraExtensionSession::class.java
        }

        @JvmStatic
        fun concat(number: Int, prefix: String, suffix: String): String {
            // The number goes between the two strings, so concat(3, "v", ".x") gives "v3.x".
            return StringBuilder(prefix).append(number).append(suffix).toString()
        }
    }
}
