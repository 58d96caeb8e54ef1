/*
 * Collects several callbacks in one class. It builds a legacy full keyed MAC from a
 * proto-serialized key, parses XAES-GCM parameters from a key template, logs settings fetch
 * failures, forwards a feature-manager flag and handles channel replies. The kind field picks
 * which channel a reply belongs to, so the same reply logic reports connection failures for three
 * channel names. parseParameters reads what WebViewReplyHandler.serializeParameters writes, so
 * salt size and output prefix type round-trip between them. The companion holds unrelated static
 * lookup and collection helpers.
 */
package app.channel

import android.util.Log
import callbacks.ResultCallback
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.textfield.TextInputLayout
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.Mac
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.aead.XAesGcmParameters
import com.google.crypto.tink.internal.KeyManagerRegistry
import com.google.crypto.tink.internal.LegacyProtoKey
import keyaccess.serialization
import keyaccess.validateSerialization
import com.google.crypto.tink.internal.OutputPrefixUtil
import com.google.crypto.tink.internal.ParametersParser
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.Key
import crypto.legacy.LegacyFullKeyedPrimitive
import com.google.crypto.tink.proto.XAesGcmKeyFormat as XAesGcmKeyFormatProto
import errors.ChannelError
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.HashMap
import results.Failures
import app.bridge.WebViewChannelHandler

/**
 * kind is read only by reply, where 9 and 10 each pick a channel and every other value picks the
 * WebViewFeature channel.
 */
class WebViewFeatureHandler(@JvmField val kind: Int) : ParametersParser.ParametersParsingFunction<ProtoParametersSerialization>, OnFailureListener,
    FeatureManager.Callback, PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any>, BasicMessageChannel.Reply<Any> {

    /**
     * The callback is discarded, and only kind is kept.
     */
    constructor(kind: Int, callback: ResultCallback?) : this(kind)

    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: Key): Any {
        val serialization = (key as LegacyProtoKey).serialization
        // The serialization is validated before the MAC key manager is looked up by its type URL.
        validateSerialization(serialization)
        // Read eagerly but only dereferenced in the prefix cases that need it, so a null id
        // requirement fails only for ordinals 1, 2 and 4.
        val idRequirement = serialization.idRequirementOrNull
        val primitive = KeyManagerRegistry.globalInstance().getKeyManager(serialization.typeUrl, Mac::class.java).getPrimitive(serialization.value) as Mac
        val outputPrefixType = serialization.outputPrefixType
        // Same mapping as the AEAD path: ordinal 1 gives the Tink prefix, 2 and 4 the legacy
        // prefix and 3 none. Other ordinals throw with the prefix type's number in the message.
        val prefix: ByteArray = when (outputPrefixType.ordinal) {
            1 -> OutputPrefixUtil.getTinkOutputPrefix(idRequirement!!).toByteArray()
            2 -> OutputPrefixUtil.getLegacyOutputPrefix(idRequirement!!).toByteArray()
            3 -> OutputPrefixUtil.EMPTY_PREFIX.toByteArray()
            4 -> OutputPrefixUtil.getLegacyOutputPrefix(idRequirement!!).toByteArray()
            else -> throw GeneralSecurityException("unknown output prefix type ${outputPrefixType.number}")
        }
        return LegacyFullKeyedPrimitive(primitive, outputPrefixType, prefix)
    }

    @Throws(GeneralSecurityException::class)
    override fun parseParameters(serialization: ProtoParametersSerialization): Parameters {
        val template = serialization.keyTemplate
        // A template for any other key type is rejected with IllegalArgumentException naming the
        // URL it carried.
        if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XAesGcmKey")) {
            throw IllegalArgumentException("Wrong type URL in call to XAesGcmProtoSerialization.parseParameters: ${template.getTypeUrl()}")
        } else {
            val xAesGcmKeyFormat = try {
                // A malformed template value becomes a GeneralSecurityException that keeps the
                // parse error as its cause.
                XAesGcmKeyFormatProto.parseFrom(template.getValue(), ExtensionRegistryLite.getEmptyRegistry())
            } catch (e: InvalidProtocolBufferException) {
                throw GeneralSecurityException("Parsing XAesGcmParameters failed: ", e)
            }
            // Only version 0 formats are accepted.
            if (xAesGcmKeyFormat.getVersion() != 0) {
                throw GeneralSecurityException("Only version 0 parameters are accepted")
            } else {
                // Only two values are read: the variant, from the template's output prefix type,
                // and the salt size from the format's params.
                return XAesGcmParameters.create(ByteStrings.toVariant(template.getOutputPrefixType()), xAesGcmKeyFormat.getParams().getSaltSize())
            }
        }
    }

    override fun onCompleted(enabled: Boolean) {
        FacebookSdk.g(enabled)
    }

    override fun onFailure(exc: Exception) {
        // Logs under the FirebaseCrashlytics tag with the exception attached, and nothing is
        // rethrown.
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc)
    }

    override fun reply(reply: Any?) {
        when (kind) {
            9 -> {
                // For kind 9, a list of more than one element is an error built from its first
                // three entries, and shorter lists are success. A reply that is not a list reports
                // the WebChromeClient onProgressChanged channel as unreachable.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val errorCode = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Failures.of(ChannelError(errorCode, message, details))
                        io.flutter.plugins.webviewflutter.c0_2.b_2.h
                    } else {
                        io.flutter.plugins.webviewflutter.c0_2.b_2.h
                    }
                } else {
                    WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onProgressChanged'.", "")
                    io.flutter.plugins.webviewflutter.c0_2.b_2.h
                }
                return
            }
            10 -> {
                // Kind 10 handles the same three outcomes for the WebView pigeon_newInstance
                // channel.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val errorCode = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Failures.of(ChannelError(errorCode, message, details))
                    }
                } else {
                    WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance'.", "")
                }
                return
            }
            else -> {
                // Every other kind handles the same outcomes for the WebViewFeature
                // pigeon_newInstance channel.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val errorCode = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Failures.of(ChannelError(errorCode, message, details))
                    }
                } else {
                    WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewFeature.pigeon_newInstance'.", "")
                }
                return
            }
        }
    }

    companion object {
        @JvmStatic
        fun deviceTypeName(i: Int): String = when (i) {
            // Codes 1 to 7 map to device type names, and any other code throws
            // NullPointerException.
            1 -> "mobile"
            2 -> "desktop"
            3 -> "tablet"
            4 -> "tv"
            5 -> "gaming_console"
            6 -> "bot"
            7 -> "other"
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun getDeviceTypeASC(i: Int): String {
            return when (i) {
                // Codes 1 to 4 map to the labels slow-2g, 2g, 3g and 4g, and any other code throws
                // NullPointerException.
                1 -> "slow-2g"
                2 -> "2g"
                3 -> "3g"
                4 -> "4g"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun builderOf(area: String, checked: String): StringBuilder {
            // Returns a new builder holding area followed by checked, so the caller can keep
            // appending.
            return StringBuilder().append(area).append(checked)
        }

        @JvmStatic
        fun clearEnd(map: HashMap<Any?, Any?>?): Map<Any?, Any?> {
            // The map is copied before wrapping, so later changes to the argument do not show in
            // the result. A null argument makes the HashMap constructor throw
            // NullPointerException.
            val hashMap: HashMap<Any?, Any?> = HashMap(map)
            return Collections.unmodifiableMap(hashMap)
        }
    }
}
