/*
 * Rebuilds ChaCha20-Poly1305 keys from Tink proto key serializations and handles replies from
 * Flutter webview message channels. parseKey checks the type URL, parses the proto bytes, accepts
 * only version 0 and then builds the key from the output prefix, the secret bytes and the ID
 * requirement that ConsoleMessageChannelHandler.serializeKey writes. reply chooses between two
 * channel names using the variant given at construction. The other callbacks forward to static
 * helpers. The companion holds small helpers: an integer-to-category table, string joining,
 * sending a failure result and a camera capability check.
 */
package app.channel

import com.google.crypto.tink.aead.ChaCha20Poly1305Key
import androidx.camera.camera2.pipe.CameraMetadata
import app.bridge.WebViewChannelHandler
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.Serialization
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import com.google.crypto.tink.Key
import kotlin.jvm.internal.Intrinsics
import messaging.ReplySender
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.crypto.tink.proto.ChaCha20Poly1305Key as ChaChaKeyMessage
import com.google.crypto.tink.util.SecretBytes
import com.google.crypto.tink.SecretKeyAccess
import webview.FlutterError2

/**
 * variant is read only by reply, where 8 selects the CookieManager channel text and any other
 * value selects the onReceivedRequestError text.
 */
class CookieManagerChannelHandler(val variant: Int) : KeyParser.KeyParsingFunction<Serialization>, FeatureManager.Callback, ComponentFactory<Any>,
    BasicMessageChannel.Reply<Any?> {

    constructor(variant: Int, callback: (Result<Unit>) -> Unit) : this(variant)

    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: Serialization, access: SecretKeyAccess?): Key {
        // Only ProtoKeySerialization is accepted; any other Serialization throws
        // ClassCastException.
        val keysetInfo = serialization as ProtoKeySerialization
        // The URL must equal the one serializeKey writes, or IllegalArgumentException is thrown
        // before any bytes are parsed.
        if (keysetInfo.typeUrl != "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") {
            throw IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey")
        } else {
            try {
                // Parsing uses an empty extension registry; malformed bytes raise
                // InvalidProtocolBufferException, which the catch below handles.
                val chaCha20Poly1305Key = ChaChaKeyMessage.parseFrom(keysetInfo.value, ExtensionRegistryLite.getEmptyRegistry())
                // Keys with any version other than 0 are rejected, even when their bytes parse.
                if (chaCha20Poly1305Key.version != 0) {
                    throw GeneralSecurityException("Only version 0 keys are accepted")
                } else {
                    // The output prefix type is mapped back to the parameters variant, which
                    // reverses ChaChaSerialization.toOutputPrefix in serializeKey.
                    val aeadParams = ChaChaSerialization.toVariant(keysetInfo.outputPrefixType)
                    val keyBytes = chaCha20Poly1305Key.keyValue.toByteArray()
                    // requireAccess runs only here, so a null access fails after the URL, parse
                    // and version checks have passed.
                    return ChaCha20Poly1305Key.create(aeadParams, SecretBytes.copyFrom(
                        (
                            keyBytes
                        ), SecretKeyAccess.requireAccess(access)
                    ), keysetInfo.idRequirementOrNull)
                }
            } catch (e: InvalidProtocolBufferException) {
                // Parse errors become GeneralSecurityException, the only checked exception
                // parseKey declares.
                throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
            }
        }
    }

    override fun create(request: ComponentContainer): Any {
        // The component is built entirely by FirebaseInstallationsRegistrar.a from the container.
        return FirebaseInstallationsRegistrar.a(request)
    }

    override fun onCompleted(enabled: Boolean) {
        `AppEventsManager$start$1`.b(enabled)
    }

    override fun reply(message: Any?) {
        when (variant) {
            8 -> {
                if (message is List<*>) {
                    // Only a list with more than one element is read as an error of code, message
                    // and details.
                    if (message.size > 1) {
                        Result.failure<Unit>(FlutterError2(message[0] as String, message[1] as String, message[2] as String?))
                    }
                } else {
                    // Any reply that is not a List, null included, posts a channel-error naming
                    // the CookieManager channel.
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.",
                        ""
                    )
                }
            }
            else -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        Result.failure<Unit>(FlutterError2(message[0] as String,
                            message[1] as String, message[2] as String?))
                    }
                } else {
                    // Reached only when variant is not 8, so the error names the
                    // onReceivedRequestError channel.
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError'.",
                        ""
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun adCategoryName(variant: Int): String {
            when (variant) {
                1 -> return "ad"
                2 -> return "advertising"
                3 -> return "analytics"
                4 -> return "cdn"
                5 -> return "content"
                6 -> return "customer-success"
                7 -> return "first party"
                8 -> return "hosting"
                9 -> return "marketing"
                10 -> return "other"
                11 -> return "social"
                12 -> return "tag-manager"
                13 -> return "utility"
                14 -> return "video"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun concatenate(first: String?, second: String?, third: String?): String {
            return first + second + third
        }

        @JvmStatic
        fun sendFailure(error: Throwable, key: String?, target: Any?) {
            // The error is wrapped in Result.failure before it is handed with key and target to
            // ReplySender.send.
            ReplySender.send(target, key, Result.failure<Any?>(error))
        }

        @JvmStatic
        fun hasCapability(
            metadata: CameraMetadata?,
            message: String?,
            companion: CameraMetadata.Companion,
            target: CameraMetadata,
            capability: Int
        ): Boolean {
            // This throws NullPointerException naming the parameter given by message when metadata
            // is null; metadata is not used after this check.
            Intrinsics.checkNotNullParameter(metadata, message)
            // The capability list is read from target within the companion's scope, and the result
            // is true only if capability is in that list.
            return with(companion) { target.availableCapabilities }.contains(capability)
        }
    }
}
