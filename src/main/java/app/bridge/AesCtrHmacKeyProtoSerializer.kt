package app.bridge

import app.channel.AesCtrHmacProtoConverter
import app.channel.SaltedAead
import app.decoding.Key
import android.graphics.ColorSpace
import android.view.WindowInsetsAnimation
import androidx.camera.camera2.impl.y0_2
import androidx.fragment.app.j_2
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import app.bridge4.PigeonMessages
import app.bridge4.WrappedReplyCallback
import ct.EventDispatcher
import ej.AesSivKey
import fj.AesSivProtoConverter
import hj.KeyParser
import hj.KeySerialization
import hj.KeySerializer
import hj.PrimitiveConstructor
import hj.Serialization
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import ll.Event
import ll.EventSource
import mj.AesCtrHmacAeadKeyProto
import mj.AesSivKeyProto
import mj.KeyDataProto
import nq.FlutterError2
import oj.AesGcmKeyWrapper
import oj.SecretBytes
import vm.InstanceFactory
import zi.AesCtrHmacKey
import zi.AesCtrHmacParameters
import zi.SaltedKey

class AesCtrHmacKeyProtoSerializer(val channelId: Int) : KeyParser.ParseFunction, EventSource.Listener, BasicMessageChannel.MessageHandler<Any?>, KeySerializer.SerializeFunction, BasicMessageChannel.Reply<Any?>, InstanceFactory, PrimitiveConstructor.ConstructFunction {

    constructor(ignored: Any?, channelId: Int) : this(channelId)

    companion object{
        // Codes 1 to 3 map to connection states; other values throw NullPointerException.
        fun callBridge(value: Int):String {
            return when (value) {
                1 -> "connected"
                2 -> "not_connected"
                3 -> "maybe"
                else -> throw NullPointerException()
            }

        }

        fun getColorSpace():ColorSpace.Named? {
            return ColorSpace.Named.SMPTE_C
        }

        fun castValueNullable(instance: Any?):WindowInsetsAnimation? {
            return instance as WindowInsetsAnimation?
        }

        // The fragment is appended through its string form. A null fragment or separator becomes
        // "null".
        fun callFgLifecycleUtil(prefix: String, fragment: j_2?, separator: String?) :String{
            return StringBuilder(prefix).append(fragment).append(separator).toString()
        }

        // Mutates the given builder, so the appended index and char stay in it after the call. For
        // example, "ab" with 3 and 'x' returns "ab3x".
        fun callCharSeqReal(_this: StringBuilder, index: Int, last: Char):String{
            _this.append(index)
            _this.append(last)
            return _this.toString()
        }


    }

    // Decodes the first argument and runs the call on the plugin's thread pool.
    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>,
    ) {
        val arrayList = ArrayList<Any?>()
        // The message must be a list whose first element is an ArgumentMessage or null; otherwise
        // a ClassCastException is thrown before queuing.
        val argument = (message as ArrayList<*>)[0] as PigeonMessages.ArgumentMessage?
        val callback = WrappedReplyCallback(arrayList, reply)
        FlutterFirebasePlugin.cachedThreadPool.execute(
            y0_2(
                2,
                argument,
                callback
            )
        )
    }

    // A list reply carries a Pigeon error as code, message and details.
    override fun reply(result: Any?) {
        when(channelId){
            10 ->{
                if(result is List<*>){
                    if(result.size > 1){
                        EventDispatcher.createFailure(FlutterError2(result[0] as String, result[1] as String, result[2] as String?))
                    }
                }
                else{
                    ComposeNodeBuilder.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificate.pigeon_newInstance'.", "")
                }
            }
            else->{
                if(result is List<*>){
                    if(result.size > 1){
                        EventDispatcher.createFailure(FlutterError2(result[0] as String, result[1] as String, result[2] as String?))
                    }
                }
                else{
                    ComposeNodeBuilder.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceRequest.pigeon_newInstance'.", "")
                }
            }
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun parse(proto: Serialization): Key {
        val keySerialization = proto as KeySerialization
        // Other type URLs are rejected with IllegalArgumentException before any bytes are parsed.
        if (keySerialization.typeUrl != "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey"
            )
        }
        try {
            val keyFormat =
                AesCtrHmacAeadKeyProto.parseFrom(keySerialization.value, ExtensionRegistryLite.a())
            // The outer, AES CTR and HMAC versions are each checked. Any nonzero one rejects the
            // whole key.
            if (keyFormat.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            if (keyFormat.aesCtrKey.version != 0) {
                throw GeneralSecurityException("Only version 0 keys inner AES CTR keys are accepted")
            }
            if (keyFormat.hmacKey.version != 0) {
                throw GeneralSecurityException("Only version 0 keys inner HMAC keys are accepted")
            }
            val parametersBuilder = AesCtrHmacParameters.builder()
            // Key sizes are taken from the stored key bytes. For example, a 32-byte AES value and
            // a 32-byte HMAC value give sizes 32 and 32.
            parametersBuilder.setAesKeySize(keyFormat.aesCtrKey.keyValue.size())
            parametersBuilder.setHmacKeySize(keyFormat.hmacKey.keyValue.size())
            parametersBuilder.setIvSize(keyFormat.aesCtrKey.params.ivSize)
            parametersBuilder.setTagSize(keyFormat.hmacKey.params.tagSize)
            parametersBuilder.hashType = AesCtrHmacProtoConverter.toHashType(keyFormat.hmacKey.params.hash)
            parametersBuilder.variant = AesCtrHmacProtoConverter.toVariant(keySerialization.outputPrefixType)
            val parameters = parametersBuilder.build()
            val ctrParams = AesCtrHmacKey.Builder()
            ctrParams.aesKeyBytes = null
            ctrParams.hmacKeyBytes = null
            ctrParams.idRequirement = null
            ctrParams.parameters = parameters
            val aesKeyBytes = keyFormat.aesCtrKey.keyValue.p()
            ctrParams.aesKeyBytes = AesGcmKeyWrapper(SecretBytes.copyFrom(aesKeyBytes))
            val hmacKeyBytes = keyFormat.hmacKey.keyValue.p()
            ctrParams.hmacKeyBytes = AesGcmKeyWrapper(SecretBytes.copyFrom(hmacKeyBytes))
            // The id requirement comes from the serialization envelope, not from the key proto.
            ctrParams.idRequirement = keySerialization.idRequirement
            return ctrParams.build()

        } catch (e: InvalidProtocolBufferException) {
            // Malformed bytes become GeneralSecurityException. Version errors thrown above pass
            // through this catch unchanged.
            throw GeneralSecurityException("Parsing AesCtrHmacAeadKey failed")
        }

    }

    @Throws(GeneralSecurityException::class)
    override fun serialize(key: Key): KeySerialization {
        // Only AesSivKey is accepted here; other Key types throw ClassCastException.
        val sivKey = key as AesSivKey
        val keyBuilder = AesSivKeyProto.newBuilder()
        val keyBytes = (sivKey.keyBytes.bytes as SecretBytes).toByteArray()
        val keyValue = ByteString.i(0, keyBytes.size, keyBytes)
        keyBuilder.g()
        AesSivKeyProto.setKeyValue(keyBuilder.b as AesSivKeyProto, keyValue)
        // Only the key value is set, so version is left at its default 0, which the matching parse
        // requires.
        val serializedKey = (keyBuilder.d() as AesSivKeyProto).g()
        val outputPrefix = AesSivProtoConverter.toOutputPrefix(sivKey.parameters.variant)
        val idRequirement = sivKey.idRequirement
        return KeySerialization.create("type.googleapis.com/google.crypto.tink.AesSivKey", serializedKey,
            KeyDataProto.KeyMaterialType.SYMMETRIC, outputPrefix, idRequirement)
    }

    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: Key): Any {
        val saltedKey = key as SaltedKey
        val saltSize = saltedKey.parameters.saltSize
        // Salt size must be 8 to 12 inclusive. For example, 12 is accepted and 13 is rejected
        // before any key bytes are copied.
        if (saltSize < 8 || saltSize > 12) {
            throw GeneralSecurityException("invalid salt size")
        }
        return SaltedAead((saltedKey.keyBytes.bytes as SecretBytes).toByteArray(), saltedKey.outputPrefix, saltedKey.parameters.saltSize)
    }

    override fun create(): Any {
        // A concurrent map that rejects null keys and values with NullPointerException.
        return ConcurrentHashMap<Any, Any>()
    }

    // No action is needed for these events.
    override fun onEvent(event: Event) {
    }

}
