/*
 * Gathers several callback interfaces in one class, with kind choosing the branch in onCompleted.
 * parseParameters checks the key template's type URL and parses its AesGcmSivKeyFormat payload. It
 * accepts only version 0 and builds AesGcmSivParameters from the key size and the output prefix
 * type. onMessage unpacks a two-argument Pigeon message and hands the work to the Firebase
 * plugin's cached thread pool. reply applies the same list-or-error rule used by the other
 * handlers. The companion holds code-to-name maps and small one-line helpers.
 */
package app.channel

import com.google.crypto.tink.aead.AesGcmSivParameters
import android.content.Context
import android.content.res.Configuration
import android.view.autofill.AutofillManager
import androidx.camera.camera2.pipe.RequestMetadata
import app.bridge.WebViewChannelHandler
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.internal.FeatureManager
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import firebase.MessageReply
import firebase.PigeonMessages
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.security.GeneralSecurityException
import com.google.gson.internal.ObjectConstructor
import options.ProviderOptions
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.proto.AesGcmSivKeyFormat as AesGcmSivKeyFormatProto
import provider.ContextProvider
import provider.Provider
import provider.ProviderFactory
import com.google.crypto.tink.internal.ParametersParser
import com.google.crypto.tink.internal.ProtoParametersSerialization
import webkit.WebViewClientProxy
import webview.FlutterError2 as WebkitError

/**
 * Shared callback object; [kind] selects which behaviour [onCompleted] follows.
 */
class AesGcmSivParamsHandler(@JvmField val kind: Int) : ParametersParser.ParametersParsingFunction<ProtoParametersSerialization>, FeatureManager.Callback,
    BasicMessageChannel.MessageHandler<Any?>, BasicMessageChannel.Reply<Any?>, ProviderFactory,
    ObjectConstructor<Any> {

    /**
     * The owner argument is dropped; only kind is stored.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    @Throws(Exception::class)
    override fun create(context: Context, options: ProviderOptions): Provider {
        // Each call returns a new ContextProvider bound to the given context and options.
        return ContextProvider(context, options)
    }

    @Throws(GeneralSecurityException::class)
    override fun parseParameters(serialization: ProtoParametersSerialization): Parameters {
        val template = serialization.keyTemplate
        // The type URL is checked before any parsing, and a mismatch throws
        // IllegalArgumentException rather than GeneralSecurityException.
        if (template.getTypeUrl() != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to AesGcmSivProtoSerialization.parseParameters: "
                        + template.getTypeUrl()
            )
        }
        val format: AesGcmSivKeyFormatProto
        try {
            // The format is parsed with an empty extension registry, and malformed bytes become
            // GeneralSecurityException with the protobuf error as cause.
            format = AesGcmSivKeyFormatProto.parseFrom(template.getValue(), ExtensionRegistryLite.getEmptyRegistry())
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesGcmSivParameters failed: ", e)
        }
        // Any nonzero version is rejected; CrashReportTaskHandler.serializeParameters never sets
        // the version, so its output stays at the default of 0 and passes this check.
        if (format.getVersion() != 0) {
            throw GeneralSecurityException("Only version 0 parameters are accepted")
        }
        val builder = AesGcmSivParameters.builder()
        builder.setKeySizeBytes(format.getKeySize())
        // The template's output prefix type becomes the parameters' variant, which reverses the
        // mapping used when serializing.
        builder.setVariant(AesGcmSivVariantConverter.toVariant(template.getOutputPrefixType()))
        return builder.build()
    }

    override fun construct(): Any {
        // Each call returns a new, empty, insertion-ordered set.
        return LinkedHashSet<Any?>()
    }

    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            // Kind 5 forwards the flag to AppEventsManager$start$1.o, and every other kind
            // forwards it to ActivityLifecycleTracker.c.
            5 -> `AppEventsManager$start$1`.o(enabled)
            else -> ActivityLifecycleTracker.c(enabled)
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val wrapped = ArrayList<Any?>()
        // The message must be a list holding AppArgs at index 0 and RequestArgs at index 1.
        // Otherwise the casts or the indexing throw before any work is queued.
        val args = message as ArrayList<*>
        val app = args[0] as PigeonMessages.AppArgs
        val request = args[1] as PigeonMessages.RequestArgs
        // MessageReply pairs an empty result list with the channel reply, so the answer is sent
        // from the pooled task rather than from here.
        val result = MessageReply(wrapped, reply)
        // The request runs on the cached pool, so the calling thread returns at once; the final
        // argument 2 is passed through as given.
        FlutterFirebasePlugin.cachedThreadPool.execute(androidx.camera.core.impl.utils.c_2(app, request, result, 2))
    }

    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            // Two or more entries are read as code, message and details; shorter lists do nothing.
            if (reply.size > 1) {
                val code = reply[0] as String
                val message = reply[1] as String
                val details = reply[2] as String?
                Result.failure<Unit>(WebkitError(code, message, details))
            }
        } else {
            // A non-list reply, null included, posts a channel error naming
            // WebViewClient.onLoadResource.
            WebViewChannelHandler.postChannelError(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onLoadResource'.",
                ""
            )
        }
        WebViewClientProxy.Constants.value
    }

    companion object {
        @JvmStatic
        fun sessionEndReason(reason: Int): String {
            return when (reason) {
                1 -> "user_app_launch"
                2 -> "inactivity_timeout"
                3 -> "max_duration"
                4 -> "background_launch"
                5 -> "prewarm"
                6 -> "from_non_interactive_session"
                7 -> "explicit_stop"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun validated(value: Int): Int {
            // Returns the input unchanged for 1 to 6, so validated(4) returns 4, while
            // validated(0) or validated(7) throws NullPointerException.
            return when (value) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                6 -> 6
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun hashCombine(list: List<*>, offset: Int, multiplier: Int): Int {
            // For an empty list the hash is 1, so hashCombine(emptyList(), 2, 3) gives (1 + 2) * 3
            // = 9; large results wrap around as Int overflow.
            return (list.hashCode() + offset) * multiplier
        }

        @JvmStatic
        fun autofillManagerClass(): Class<*> {
            return AutofillManager::class.java
        }

        @JvmStatic
        fun listenerAt(metadata: RequestMetadata, index: Int): Any {
            // An index outside the request's listener list throws IndexOutOfBoundsException.
            return metadata.request.listeners[index]
        }

        @JvmStatic
        fun newBuilder(s: String): StringBuilder {
            // The builder starts with s already appended, ready for further appends.
            return StringBuilder().append(s)
        }

        @JvmStatic
        fun setColorMode(configuration: Configuration, colorMode: Int) {
            // This writes the field directly on the given Configuration, so the caller's object is
            // changed.
            configuration.colorMode = colorMode
        }

        @JvmStatic
        fun logLevelName(level: Int): String {
            // Maps 1 to 6 onto log level names; for example, 4 gives "WARN". Any other value
            // throws NullPointerException.
            return when (level) {
                1 -> "TRACE"
                2 -> "DEBUG"
                3 -> "INFO"
                4 -> "WARN"
                5 -> "ERROR"
                6 -> "METRIC"
                else -> throw NullPointerException()
            }
        }
    }
}
