/*
 * Collects more callbacks on one class that has no fields. Tink serialization functions parse KMS
 * envelope AEAD keys and AES-CTR-HMAC-AEAD key templates, write AES-SIV parameters to templates,
 * and validate legacy keys before returning their stored serialization. A Flutter message handler
 * queues an AppTask on the Firebase plugin's cached thread pool, and the reply method turns error
 * lists into FlutterError2 events. Factory methods create an insertion-ordered map or delegate to
 * other classes. The companion maps ordinals to names and rescales values linearly.
 */
package app.bridge

import androidx.arch.core.util.Function
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadKey
import aead.KmsEnvelopeAeadProtoConverter
import aeadproto.KeyVariants
import android.graphics.ColorSpace
import androidx.camera.camera2.adapter.CoroutineAdaptersKt
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.core.utils.InstanceCreator
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.daead.AesSivParameters
import daeadproto.AesSivProtoConverter
import firebaseapi.AppResultReply
import firebaseapi.AppTask
import firebaseapi.FirebaseMessages
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.LinkedHashMap
import com.google.crypto.tink.Key
import maps.MapFactory
import com.google.crypto.tink.proto.AesCtrHmacAeadKeyFormat
import com.google.crypto.tink.proto.AesSivKeyFormat as AesSivKeyFormatProto
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.KmsEnvelopeAeadKey as KmsEnvelopeAeadKeyProto
import results.EventDispatcher
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.Serialization
import com.google.crypto.tink.internal.KeySerializer
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.ParametersSerializer
import com.google.crypto.tink.internal.LegacyProtoKey
import com.google.crypto.tink.SecretKeyAccess
import keyaccess.serialization
import keyaccess.validateSerialization
import com.google.crypto.tink.internal.ParametersParser
import webview.FlutterError2

class ResourceChannelHandler() : ParametersParser.ParametersParsingFunction<ProtoParametersSerialization>, Function<Any?, Any?>, InstanceCreator,
    BasicMessageChannel.MessageHandler<Any>, ParametersSerializer.ParametersSerializationFunction<Parameters, ProtoParametersSerialization>, KeySerializer.KeySerializationFunction<Key, ProtoKeySerialization>,
    BasicMessageChannel.Reply<Any>, MapFactory, KeyParser.KeyParsingFunction<Serialization> {

    // Accepts an argument that is not used.
    constructor(ignored: Any?) : this()

    companion object {
        // Ordinals run from 1 to 7; for example, 2 gives "inactivity_timeout". Anything else
        // throws NullPointerException.
        fun sessionStartReason(ordinal: Int) = when (ordinal) {
            1 -> "user_app_launch"
            2 -> "inactivity_timeout"
            3 -> "max_duration"
            4 -> "background_launch"
            5 -> "prewarm"
            6 -> "from_non_interactive_session"
            7 -> "explicit_stop"
            else -> throw NullPointerException()
        }

        // Only ordinals 1 to 3 are known, and any other value throws NullPointerException.
        fun localConfigKey(ordinal: Int) = when (ordinal) {
            1 -> "_dd.local.head_sampling_rate_key"
            2 -> "_dd.local.tail_sampling_rate_key"
            3 -> "_dd.local.view_instrumentation_type_key"
            else -> throw NullPointerException()
        }

        // Subtracts offset, multiplies by scale, then adds base. Value 5, offset 1, scale 2 and
        // base 10 give (5 - 1) * 2 + 10 = 18.
        fun mapLinear(
            value: Float,
            offset: Float,
            scale: Float,
            base: Float
        ) = (value - offset) * scale + base

        fun displayP3Space(): ColorSpace.Named = ColorSpace.Named.DISPLAY_P3
    }

    /**
     * access is not used. A serialization that is not a ProtoKeySerialization throws
     * ClassCastException, and a wrong type URL throws IllegalArgumentException before any bytes
     * are parsed.
     */
    override fun parseKey(keySerialization: Serialization, access: SecretKeyAccess?): Key {
        val serialization = keySerialization as ProtoKeySerialization
        if (serialization.typeUrl != "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey") {
            throw IllegalArgumentException("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseKey")
        }
        try {
            val keyProto = KmsEnvelopeAeadKeyProto.parseFrom(serialization.value, ExtensionRegistryLite.getEmptyRegistry())
            // This GeneralSecurityException leaves the try unchanged, because the catch only
            // handles InvalidProtocolBufferException. Its message includes the whole key proto.
            if (keyProto.version != 0) {
                throw GeneralSecurityException("KmsEnvelopeAeadKeys are only accepted with version 0, got $keyProto")
            }
            // The parameters come from the key's embedded format plus the serialization's output
            // prefix type. The ID requirement is carried over as it is, or as null.
            return LegacyKmsEnvelopeAeadKey.create(
                KmsEnvelopeAeadProtoConverter.parametersFromFormat(keyProto.params, serialization.outputPrefixType),
                serialization.idRequirementOrNull
            )
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing KmsEnvelopeAeadKey failed: ", e)
        }
    }

    override fun apply(x: Any?): Any = CoroutineAdaptersKt.c(x)

    override fun serializeKey(key: Key, access: SecretKeyAccess?): ProtoKeySerialization {
        // The serialization is validated and then returned as is. A key that is not a LegacyProtoKey
        // throws ClassCastException.
        return (key as LegacyProtoKey).serialization.also { validateSerialization(it) }
    }

    override fun create(): Any = ViewLight.a()

    /**
     * A template with another type URL throws IllegalArgumentException. Bytes that cannot be
     * decoded throw GeneralSecurityException with the parse error as its cause.
     */
    override fun parseParameters(serialization: ProtoParametersSerialization): Parameters {
        val template = serialization.keyTemplate
        if (template.typeUrl != "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseParameters: " + template.typeUrl)
        }
        val format = try {
            AesCtrHmacAeadKeyFormat.parseFrom(template.value, ExtensionRegistryLite.getEmptyRegistry())
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesCtrHmacAeadParameters failed: ", e)
        }
        // A non-zero HMAC key format version is rejected before any builder field is set.
        if (format.hmacKeyFormat.version != 0) throw GeneralSecurityException("Only version 0 keys are accepted")
        val builder = AesCtrHmacAeadParameters.builder()
        // The AES key size and IV size come from the AES-CTR part. The HMAC key size, tag size and
        // hash come from the HMAC part. The variant is taken from the template's output prefix
        // type.
        builder.setAesKeySizeBytes(format.aesCtrKeyFormat.keySize)
        builder.setHmacKeySizeBytes(format.hmacKeyFormat.keySize)
        builder.setIvSizeBytes(format.aesCtrKeyFormat.params.ivSize)
        builder.setTagSizeBytes(format.hmacKeyFormat.params.tagSize)
        builder.setHashType(KeyVariants.toHashType(format.hmacKeyFormat.params.hash))
        builder.setVariant(KeyVariants.toVariant(template.outputPrefixType))
        return builder.build()
    }

    override fun createMap(): Any {
        // LinkedHashMap keeps insertion order when it is iterated.
        return LinkedHashMap<Any, Any>()
    }

    override fun onMessage(msg: Any?, reply: BasicMessageChannel.Reply<Any>) {
        val message = ArrayList<Any>()
        // The first element of msg must be an AppDescriptor or null. The work runs on the cached
        // pool, and AppResultReply answers later with the list.
        FlutterFirebasePlugin.cachedThreadPool.execute(
            AppTask(
                0, (msg as ArrayList<*>)[0] as FirebaseMessages.AppDescriptor?,
                AppResultReply(message, reply)
            )
        )
    }

    /**
     * A list of more than one element becomes a dispatched FlutterError2, and a shorter list is a
     * success. A value that is not a list reports a channel-error naming the WebResourceError
     * channel.
     */
    override fun reply(o: Any?) {
        if (o is List<*>) {
            if (o.size > 1) {
                EventDispatcher.dispatch(FlutterError2(o[0] as String, o[1] as String, o[2] as String?))
            }
        } else {
            WebViewChannelHandler.postChannelError(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceError.pigeon_newInstance'.",
                ""
            )
        }
    }

    override fun serializeParameters(keyParameters: Parameters): ProtoParametersSerialization {
        // Any other Parameters type throws ClassCastException.
        val key = keyParameters as AesSivParameters
        val templateBuilder = KeyTemplate.newBuilder()
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesSivKey")
        // Key format carrying only the requested key size.
        val formatBuilder = AesSivKeyFormatProto.newBuilder()
        val keySize = key.keySizeBytes
        formatBuilder.setKeySize(keySize)
        templateBuilder.setValue((formatBuilder.build() as AesSivKeyFormatProto).toByteString())
        // Only the key size and the output prefix type derived from the variant reach the
        // template.
        templateBuilder.setOutputPrefixType(AesSivProtoConverter.toOutputPrefixType(key.variant))
        return ProtoParametersSerialization.create(templateBuilder.build())
    }
}
