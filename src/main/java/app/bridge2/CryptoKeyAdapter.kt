/*
 * Gathers several unrelated callback implementations in one stateless class: Tink hooks that build
 * a ChaCha20-Poly1305 AEAD from a key, parse AES-CMAC parameters from a proto key template and
 * serialize XChaCha20-Poly1305 parameters into one, plus Facebook, Firebase, Flutter channel and
 * JSON reader callbacks. No method reads anything another method writes, so they can be called in
 * any order and from any caller. The companion object turns small integer codes into fixed
 * lowercase names and offers a few string, map and camera key helpers.
 */
package app.bridge2

import com.google.crypto.tink.aead.ChaCha20Poly1305Key
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters
import android.hardware.camera2.CaptureRequest
import android.util.Base64
import android.util.JsonReader
import app.bridge.WebViewChannelHandler
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import json.ReportJson
import com.google.crypto.tink.Key
import com.google.crypto.tink.mac.AesCmacParameters
import macformat.KeyVariantCodec
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.proto.AesCmacKeyFormat as AesCmacKeyFormatProto
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.XChaCha20Poly1305KeyFormat as XChaCha20Poly1305KeyFormatProto
import com.google.firebase.inject.Provider
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.ParametersSerializer
import com.google.crypto.tink.internal.ParametersParser
import com.google.crypto.tink.internal.PrimitiveConstructor
import report.FileContent
import keyaccess.secret
import nj.FallbackAead
import app.channel.CipherProvider
import app.channel.ErrorMessages
import app.channel.KeyEncoder
import webview.FlutterError2 as WebViewError

/**
 * Has no fields and no constructor arguments, so one instance can serve every interface it
 * implements; each override depends only on its arguments and static calls.
 */
class CryptoKeyAdapter : ParametersSerializer.ParametersSerializationFunction<Parameters, ProtoParametersSerialization>, FeatureManager.Callback, ParametersParser.ParametersParsingFunction<ProtoParametersSerialization>,
    ReportJson.ObjectReader, ComponentFactory<Any>, BasicMessageChannel.Reply<Any?>, Provider<Any>,
    PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any> {

    override fun constructPrimitive(key: Key): Any {
        // The cast throws ClassCastException for any key that is not a ChaCha20Poly1305Key, so
        // this function must only be used for that key type.
        val args = key as ChaCha20Poly1305Key
        // Fall back to the plain implementation when no cipher is available.
        try {
            // This first call only probes whether a cipher can be created: a
            // GeneralSecurityException selects FallbackAead, otherwise a cipher is created again
            // below and only its provider is kept.
            CipherProvider.createCipher()
        } catch (e: GeneralSecurityException) {
            // The fallback gets the same key bytes, read through the secret accessor, and the same
            // output prefix as the main path, only without a provider.
            return FallbackAead(args.keyBytes.secret.toByteArray(), args.outputPrefix.toByteArray())
        }
        val cipher = CipherProvider.createCipher()
        return CipherProvider(
            args.keyBytes.secret.toByteArray(),
            args.outputPrefix.toByteArray(),
            cipher.provider
        )
    }

    override fun parseParameters(keyHandle: ProtoParametersSerialization): Parameters {
        val keysetProto = keyHandle.keyTemplate
        // A template with any other type URL is rejected before its value bytes are decoded, and
        // the message includes the URL that was received.
        if (!keysetProto.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            throw IllegalArgumentException(
                "Wrong type URL in call to AesCmacProtoSerialization.parseParameters: " + keysetProto.getTypeUrl()
            )
        }
        // A protobuf decoding error is rethrown as GeneralSecurityException with the original as
        // its cause, so callers handle a single exception type.
        val format = try {
            AesCmacKeyFormatProto.parseFrom(keysetProto.getValue(), ExtensionRegistryLite.getEmptyRegistry())
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesCmacParameters failed: ", e)
        }
        val builder = AesCmacParameters.builder()
        // Key size comes from the format itself, tag size from its nested params, and the variant
        // from the template's output prefix type as mapped by KeyVariantCodec.
        builder.setKeySizeBytes(format.getKeySize())
        builder.setTagSizeBytes(format.getParams().getTagSize())
        builder.setVariant(KeyVariantCodec.toVariant(keysetProto.getOutputPrefixType()))
        return builder.build()
    }

    /**
     * Fields may appear in any order and unknown names are skipped; if a name repeats, the later
     * value overwrites the earlier one.
     */
    override fun read(reader: JsonReader): Any {
        reader.beginObject()
        var filename: String? = null
        var contents: ByteArray? = null
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "filename" -> filename = reader.nextString() ?: throw NullPointerException("Null filename")
                "contents" -> contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                    ?: throw NullPointerException("Null contents")
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        if (filename != null && contents != null) {
            return FileContent(filename, contents)
        }
        // Each missing name is appended with a leading space, so if both are absent the builder
        // holds " filename contents", which is then passed to ErrorMessages.join with the prefix
        // text.
        val builder = StringBuilder()
        if (filename == null) {
            builder.append(" filename")
        }
        if (contents == null) {
            builder.append(" contents")
        }
        throw IllegalStateException(ErrorMessages.join(builder, "Missing required properties:"))
    }

    override fun create(container: ComponentContainer): Any {
        return FirebaseSessionsRegistrar.b(container)
    }

    /**
     * Never supplies a value: every call throws IllegalStateException.
     */
    override fun get(): Any {
        throw IllegalStateException()
    }

    override fun serializeParameters(parameters: Parameters): ProtoParametersSerialization {
        // Only the variant is read from the parameters; the format value is always the default
        // XChaCha20Poly1305KeyFormat, so nothing else about the parameters is encoded.
        val chaChaParameters = parameters as XChaCha20Poly1305Parameters
        val templateBuilder = KeyTemplate.newBuilder()
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")
        templateBuilder.setValue(XChaCha20Poly1305KeyFormatProto.getDefaultInstance().toByteString())
        templateBuilder.setOutputPrefixType(KeyEncoder.encode(chaChaParameters.variant))
        return ProtoParametersSerialization.create(templateBuilder.build())
    }

    override fun onCompleted(enabled: Boolean) {
        FacebookSdk.c(enabled)
    }

    /**
     * A list reply counts as a successful connection, and a list of two or more elements is read
     * as code, message and details. Any non-list reply, including null, is reported as a
     * connection error on the X509Certificate channel.
     */
    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            if (reply.size > 1) {
                // An error reply becomes a failed result that nothing reads here.
                Result.failure<Unit>(WebViewError(reply[0] as String, reply[1] as String, reply[2] as String?))
            }
            return
        }
        WebViewChannelHandler.postChannelError(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.",
            ""
        )
    }

    companion object {
        @JvmStatic
        fun sessionReasonName(value: Int): String {
            // Codes 1 through 7 map to session reason names, e.g. 3 gives "max_duration"; any
            // other value, including 0, throws NullPointerException instead of returning a
            // default.
            return when (value) {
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
        fun stateName(value: Int): String {
            // Codes 1 through 4 map to state names, e.g. 2 gives "running"; every other value
            // throws NullPointerException.
            return when (value) {
                1 -> "starting"
                2 -> "running"
                3 -> "stopped"
                4 -> "error"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun settingsOverrideKey(): CaptureRequest.Key<*> {
            return CaptureRequest.CONTROL_SETTINGS_OVERRIDE
        }

        @JvmStatic
        fun concat(first: String, second: String, third: String, fourth: String): String {
            // Joins the four strings in argument order, e.g. "a", "b", "c", "d" gives "abcd".
            return StringBuilder(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun putPair(value: Int, map: HashMap<String, Int>, key: String, otherValue: Int, otherKey: String) {
            map.put(key, value)
            map.put(otherKey, otherValue)
        }
    }
}
