/*
 * Pairs Tink serialization for two key families with Flutter Pigeon message handling. serializeKey
 * writes an AesCtrHmacAeadKey as a proto serialization and checks secret-key access each time key
 * bytes are read. parseParameters reads an AES-SIV key template into AesSivParameters. onMessage
 * queues incoming calls on the Firebase plugin's thread pool, and reply maps list replies to
 * Kotlin Result failures or posts a connection error, with channelId, fixed at construction,
 * choosing only the channel name. The companion functions are stateless helpers for string
 * building, casting and error dispatch.
 */
package app.bridge

import app.channel.AesCtrHmacProtoConverter
import android.app.ApplicationExitInfo
import android.graphics.ColorSpace
import androidx.camera.core.f_2
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import pigeon.Messages as PigeonMessages
import pigeon.ListReply as WrappedReplyResult
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.daead.AesSivParameters
import fj.AesSivProtoConverter
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.KeySerializer
import com.google.crypto.tink.internal.ParametersParser
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.TreeMap
import com.google.crypto.tink.proto.AesCtrHmacAeadKey as AesCtrHmacAeadKeyProto
import com.google.crypto.tink.proto.AesCtrKey as AesCtrKeyProto
import com.google.crypto.tink.proto.AesCtrParams as AesCtrParamsProto
import com.google.crypto.tink.proto.AesSivKeyFormat as AesSivKeyFormatProto
import com.google.crypto.tink.proto.HmacKey as HmacKeyProto
import com.google.crypto.tink.proto.KeyData as KeyDataProto
import webview.FlutterError2
import com.google.gson.internal.ObjectConstructor
import camerax.CameraApiException
import messaging.ReplySender as ResultDispatcher
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.aead.AesCtrHmacAeadKey

/**
 * channelId is read only by reply; the serialization, parsing and construction roles ignore it.
 */
class AesKeyProtoHandler(val channelId: Int) : KeySerializer.KeySerializationFunction<AesCtrHmacAeadKey, ProtoKeySerialization>, BasicMessageChannel.MessageHandler<Any?>, ParametersParser.ParametersParsingFunction<ProtoParametersSerialization>, BasicMessageChannel.Reply<Any?>, ObjectConstructor<Any> {

    /**
     * Drops its first argument and forwards channelId unchanged.
     */
    constructor(ignored: Any?, channelId: Int) : this(channelId)

    companion object{
        // Only 1 to 9 have a platform string; 0, negative values and anything above 9 throw
        // NullPointerException.
        fun platformName(value: Int):String {
            return when (value) {
                1 -> {
                    "android"
                }

                2 -> {
                    "browser"
                }

                3 -> {
                    "ios"
                }

                4 -> {
                    "react-native"
                }

                5 -> {
                    "flutter"
                }

                6 -> {
                    "roku"
                }

                7 -> {
                    "ndk"
                }

                8 -> {
                    "ios+il2cpp"
                }

                9 -> {
                    "ndk+il2cpp"
                }

                else -> { throw NullPointerException() }
            }
        }

        // Null passes through as null; a non-null value of another type throws ClassCastException.
        fun castValueRange(instance: Any?):ApplicationExitInfo? {
            return instance as ApplicationExitInfo?
        }

        // The long is appended in decimal and a null suffix appears as "null": (7, "id", null)
        // gives "id7null".
        fun concatString(value: Long, prefix: String, suffix: String?) :String{
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        // Returns the builder itself, not a string, so callers can keep appending; each null
        // argument adds the text "null".
        fun appendAll(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
        }

        // Always returns the NTSC_1953 constant, never null.
        fun getNtscSpace_():ColorSpace.Named? {
            return ColorSpace.Named.NTSC_1953
        }

        @JvmStatic
        fun constructException(message: String, function: String, stackTrace: String, channelId: String, map: Any?):Unit{
            ResultDispatcher.send(map, channelId, Result.failure(CameraApiException(message, function, stackTrace)))
            return
        }


    }

    // Decodes the first argument and runs the call on the plugin's thread pool.
    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>,
    ) {
        // An empty list is paired with reply in the wrapper; onMessage never calls reply itself
        // and returns once the task is queued.
        val arrayList = ArrayList<Any?>()
        // Requires a non-empty ArrayList whose first element is an AppInfo or null; otherwise it
        // throws before anything is queued.
        val argument = (message as ArrayList<*>)[0] as PigeonMessages.AppInfo?
        val result = WrappedReplyResult(arrayList, reply)
        // The task built from 10, the argument and the wrapper runs on a cached pool thread, not
        // on the thread delivering the message.
        FlutterFirebasePlugin.cachedThreadPool.execute(
            f_2(
                10,
                argument,
                result
            )
        )
    }

    // A list reply carries a Pigeon error as code, message and details.
    override fun reply(result: Any?) {
        // Both branches act the same and differ only in the channel name in the connection error;
        // 7 selects the PrivateKey name, every other id the WebResourceErrorCompat name.
        when(channelId){
            7->{
                if(result is List<*>){
                    // Lists with fewer than two elements are ignored; otherwise elements 0 and 1
                    // must be strings and element 2 a string or null, or the casts throw.
                    if(result.size > 1){
                        // Builds a Kotlin Result failure holding a FlutterError2 made from those
                        // three values.
                        Result.failure<Unit>(FlutterError2(result[0] as String, result[1] as String, result[2] as String?))
                    }
                }
                else{
                    // Any non-list result, null included, posts a channel error through
                    // WebViewChannelHandler.
                    WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PrivateKey.pigeon_newInstance'.", "")
                }
            }
            else->{
                if(result is List<*>){
                    if(result.size > 1){
                        Result.failure<Unit>(FlutterError2(result[0] as String, result[1] as String, result[2] as String?))
                    }
                }
                else{
                    WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceErrorCompat.pigeon_newInstance'.", "")
                }
            }
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun serializeKey(key: AesCtrHmacAeadKey, access: SecretKeyAccess?): ProtoKeySerialization {
        // Builds the nested proto from the inside out: AES-CTR params, then the AES-CTR key, then
        // the HMAC key, each finished with build before it is set on the outer builder.
        val keyBuilder = AesCtrHmacAeadKeyProto.newBuilder()
        val aesCtrKeyBuilder = AesCtrKeyProto.newBuilder()
        val aesCtrParamsBuilder = AesCtrParamsProto.newBuilder()
        // Only the IV size goes into the AES-CTR params, so ivSizeBytes 16 gives ivSize 16; the
        // HMAC hash and tag size come from the converter below.
        val ivSize = key.parameters.ivSizeBytes
        aesCtrParamsBuilder.setIvSize(ivSize)
        val aesCtrParams = aesCtrParamsBuilder.build()
        aesCtrKeyBuilder.setParams(aesCtrParams)
        // requireAccess runs before each byte read, and its return value is the access handed to
        // toByteArray, so a call without access fails at the first read, after the IV params are
        // already built.
        val aesKeyBytes = key.aesKeyBytes.toByteArray(SecretKeyAccess.requireAccess(access))
        // The full array is copied, so the stored AES key value is as long as the key, such as 16
        // or 32 bytes.
        val aesKeyValue = ByteString.copyFrom(aesKeyBytes, 0, aesKeyBytes.size)
        aesCtrKeyBuilder.setKeyValue(aesKeyValue)
        val aesCtrKey = aesCtrKeyBuilder.build()
        keyBuilder.setAesCtrKey(aesCtrKey)
        val hmacKeyBuilder = HmacKeyProto.newBuilder()
        val parameters = key.parameters
        // The HMAC params are derived from the whole key parameters by the converter, not set
        // field by field here.
        val hmacParams = AesCtrHmacProtoConverter.toHmacParams(parameters)
        hmacKeyBuilder.setParams(hmacParams)
        val hmacKeyBytes = key.hmacKeyBytes.toByteArray(SecretKeyAccess.requireAccess(access))
        val hmacKeyValue = ByteString.copyFrom(hmacKeyBytes, 0, hmacKeyBytes.size)
        hmacKeyBuilder.setKeyValue(hmacKeyValue)
        val hmacKey = hmacKeyBuilder.build()
        keyBuilder.setHmacKey(hmacKey)
        val serializedKey = keyBuilder.build().toByteString()
        // The output prefix follows the parameters' variant, and the id requirement is null for
        // keys without one.
        val outputPrefix = AesCtrHmacProtoConverter.toOutputPrefix(parameters.variant)
        val idRequirement = key.idRequirementOrNull
        // Labeled with the AES-CTR-HMAC type URL and SYMMETRIC material, the same URL that
        // AesCtrHmacKeyProtoSerializer.parseKey requires.
        return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", serializedKey,
            KeyDataProto.KeyMaterialType.SYMMETRIC, outputPrefix, idRequirement)
    }

    @Throws(GeneralSecurityException::class)
    override fun parseParameters(proto: ProtoParametersSerialization): Parameters {
        // A type URL other than AES-SIV throws IllegalArgumentException, and the message names the
        // URL that was received.
        val template = proto.keyTemplate
        if (template.typeUrl != "type.googleapis.com/google.crypto.tink.AesSivKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to AesSivParameters.parseParameters: " + template.typeUrl
            )
        }
        val aesSivKeyFormat: AesSivKeyFormatProto
        // A decoding error becomes GeneralSecurityException with the cause attached; the version
        // check throws inside the try but is not caught there, since it is not an
        // InvalidProtocolBufferException.
        try {
            aesSivKeyFormat =
                AesSivKeyFormatProto.parseFrom(template.value, ExtensionRegistryLite.getEmptyRegistry())
            if (aesSivKeyFormat.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesSivParameters failed: ", e)
        }
        val parametersBuilder = AesSivParameters.builder()
        // The key size comes from the format's stored keySize field, so 64 gives keySizeBytes 64,
        // and the variant comes from the template's output prefix type.
        parametersBuilder.setKeySizeBytes(aesSivKeyFormat.keySize)
        parametersBuilder.setVariant(AesSivProtoConverter.toVariant(template.outputPrefixType))
        return parametersBuilder.build()
    }

    /**
     * Each call returns a new empty TreeMap, which orders keys by their natural ordering, so
     * inserted keys must be mutually comparable.
     */
    override fun construct(): Any {
        return TreeMap<Any, Any>()
    }

}
