/*
 * Parses Tink ChaCha20-Poly1305 key templates into Parameters, wraps a camera DynamicRange in a
 * DefaultSurfaceProcessor, and handles replies from Flutter webview message channels.
 * parseParameters checks the type URL and the proto bytes, but only the output prefix type decides
 * the resulting parameters. reply chooses between two channel names using the variant given at
 * construction. The companion maps integers to HTTP method names and parses brightness labels back
 * into integers.
 */
package app.channel

import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters
import androidx.camera.core.DynamicRange
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.datastore.preferences.protobuf.t_2
import app.bridge.WebViewChannelHandler
import androidx.arch.core.util.Function
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.internal.ParametersParser
import com.google.crypto.tink.internal.ProtoParametersSerialization
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.proto.ChaCha20Poly1305KeyFormat
import webview.FlutterError2

/**
 * variant is read only by reply, where 7 selects the SslErrorHandler channel text and any other
 * value selects the requestLoading text.
 */
class SslErrorChannelHandler(val variant: Int) : ParametersParser.ParametersParsingFunction<ProtoParametersSerialization>, Function<Any, Any>, FeatureManager.Callback,
    BasicMessageChannel.Reply<Any?> {

    constructor(variant: Int, callback: (Result<Unit>) -> Unit) : this(variant)

    override fun apply(range: Any): Any {
        // Input that is not a DynamicRange throws ClassCastException.
        return DefaultSurfaceProcessor(range as DynamicRange)
    }

    @Throws(GeneralSecurityException::class)
    override fun parseParameters(serialization: ProtoParametersSerialization): Parameters {
        val keyTemplate = serialization.keyTemplate
        // A wrong URL fails before any parsing, and the rejected URL is added to the message.
        if (keyTemplate.typeUrl != "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") {
            throw IllegalArgumentException(
                "Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseParameters: "
                        + keyTemplate.typeUrl
            )
        }
        try {
            // The parsed format is discarded; this call only confirms that the bytes form a valid
            // key format.
            ChaCha20Poly1305KeyFormat.parseFrom(keyTemplate.value, ExtensionRegistryLite.getEmptyRegistry())
        } catch (e: InvalidProtocolBufferException) {
            // The parse exception is kept as the cause.
            throw GeneralSecurityException("Parsing ChaCha20Poly1305Parameters failed: ", e)
        }
        val outputVariant = ChaChaSerialization.toVariant(keyTemplate.outputPrefixType)
        // The resulting parameters carry only the variant from the output prefix type.
        return ChaCha20Poly1305Parameters.create(outputVariant)
    }

    override fun onCompleted(enabled: Boolean) {
        `AppEventsManager$start$1`.h(enabled)
    }

    override fun reply(message: Any?) {
        when (variant) {
            7 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        Result.failure<Unit>(FlutterError2(message[0] as String, message[1] as String, message[2] as String?))
                    }
                } else {
                    // Any reply that is not a List, null included, posts a channel-error naming
                    // the SslErrorHandler channel.
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslErrorHandler.pigeon_newInstance'.",
                        ""
                    )
                }
            }
            else -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        Result.failure<Unit>(FlutterError2(message[0] as String, message[1] as String, message[2] as String?))
                    }
                } else {
                    // Reached only when variant is not 7, so the error names the requestLoading
                    // channel.
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading'.",
                        ""
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun httpMethodName(variant: Int): String {
            // Maps 1 through 9 in the order shown, so 1 is "POST" and 9 is "CONNECT"; any other
            // value throws NullPointerException.
            return when (variant) {
                1 -> "POST"
                2 -> "GET"
                3 -> "HEAD"
                4 -> "PUT"
                5 -> "DELETE"
                6 -> "PATCH"
                7 -> "TRACE"
                8 -> "OPTIONS"
                9 -> "CONNECT"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun parseBrightness(value: String?): Int {
            // Each value from t_2.c(2) is labelled, and the first value whose label equals the
            // argument is returned.
            for (brightness in t_2.c(2)) {
                val name: String
                when (brightness) {
                    1 -> name = "Brightness.light"
                    2 -> name = "Brightness.dark"
                    else -> throw NullPointerException()
                }

                // The match is exact and case-sensitive, and a null argument never matches, so
                // "Brightness.dark" gives 2 when 2 is among the values.
                if (name == value) {
                    return brightness
                }
            }

            // Reached when no label matches, including for a null argument.
            throw NoSuchFieldException(Texts.concat("No such Brightness: ", value))
        }
    }
}
