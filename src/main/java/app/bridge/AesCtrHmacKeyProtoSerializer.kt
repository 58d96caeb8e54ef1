/*
 * Adapts Tink key handling and Flutter Pigeon messaging in one class whose role depends on the
 * interface it is registered under. parseKey turns a serialized AES-CTR-HMAC AEAD proto into a key
 * object after checking access, type URL and versions. serializeKey writes an AES-SIV key back to
 * a proto serialization. constructPrimitive builds a SaltedAead from an XAesGcmKey whose salt size
 * is in range. onMessage hands incoming channel calls to the Firebase plugin's thread pool, and
 * reply turns list replies into errors, with channelId, fixed at construction, choosing only the
 * channel name used in the connection error.
 */
package app.bridge

import app.channel.AesCtrHmacProtoConverter
import app.channel.SaltedAead
import com.google.crypto.tink.Key
import android.graphics.ColorSpace
import android.view.WindowInsetsAnimation
import androidx.camera.camera2.impl.y0_2
import androidx.fragment.app.Fragment
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import pigeon.Messages as PigeonMessages
import pigeon.ListReply as WrappedReplyCallback
import results.Results
import com.google.crypto.tink.daead.AesSivKey
import fj.AesSivProtoConverter
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.KeySerializer
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.internal.Serialization
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import ll.Event
import ll.EventSource
import com.google.crypto.tink.proto.AesCtrHmacAeadKey as AesCtrHmacAeadKeyProto
import com.google.crypto.tink.proto.AesSivKey as AesSivKeyProto
import com.google.crypto.tink.proto.KeyData as KeyDataProto
import webview.FlutterError2
import keyaccess.AesGcmKeyWrapper
import keyaccess.bytes
import com.google.crypto.tink.util.Bytes
import com.google.gson.internal.ObjectConstructor
import com.google.crypto.tink.SecretKeyAccess
import keyaccess.saltSize
import com.google.crypto.tink.aead.AesCtrHmacAeadKey
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters
import com.google.crypto.tink.aead.XAesGcmKey

/**
 * One instance serves whichever role its caller registers it for; channelId is read only by reply,
 * to pick between two channel names.
 */
class AesCtrHmacKeyProtoSerializer(val channelId: Int) : KeyParser.KeyParsingFunction<Serialization>, EventSource.Listener, BasicMessageChannel.MessageHandler<Any?>, KeySerializer.KeySerializationFunction<Key, ProtoKeySerialization>, BasicMessageChannel.Reply<Any?>, ObjectConstructor<Any>, PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any> {

    /**
     * Ignores its first argument, so both constructors build identical objects for the same
     * channelId.
     */
    constructor(ignored: Any?, channelId: Int) : this(channelId)

    companion object{
        // Only 1 to 3 have a mapped string; any other value, such as 0 or 4, throws
        // NullPointerException instead of returning a default.
        fun callBridge(value: Int):String {
            return when (value) {
                1 -> "connected"
                2 -> "not_connected"
                3 -> "maybe"
                else -> throw NullPointerException()
            }

        }

        // Always returns the SMPTE_C constant, so callers never receive null despite the nullable
        // type.
        fun getColorSpace():ColorSpace.Named? {
            return ColorSpace.Named.SMPTE_C
        }

        // A null instance yields null; a non-null instance that is not a WindowInsetsAnimation
        // throws ClassCastException.
        fun castValueNullable(instance: Any?):WindowInsetsAnimation? {
            return instance as WindowInsetsAnimation?
        }

        // StringBuilder.append writes the text "null" for a null fragment or separator, so ("a",
        // null, "-") yields "anull-".
        fun callFgLifecycleUtil(prefix: String, fragment: Fragment?, separator: String?) :String{
            return StringBuilder(prefix).append(fragment).append(separator).toString()
        }

        // Mutates the caller's builder rather than copying it: with contents "ab", index 3 and
        // 'x', the builder becomes "ab3x" and that text is returned.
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
        // An empty list is paired with reply in the wrapper; onMessage never calls reply itself
        // and returns as soon as the task is queued.
        val arrayList = ArrayList<Any?>()
        // The message must be a non-empty ArrayList whose first element is an AppInfo or null; an
        // empty list throws IndexOutOfBoundsException and any other type throws ClassCastException
        // before anything is queued.
        val argument = (message as ArrayList<*>)[0] as PigeonMessages.AppInfo?
        val callback = WrappedReplyCallback(arrayList, reply)
        // The task built from 2, the argument and the wrapper runs on a cached pool thread, not on
        // the thread delivering the message.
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
        // Both branches handle results alike and differ only in the channel name quoted in the
        // connection error; 10 selects the SslCertificate name, every other id the
        // WebResourceRequest name.
        when(channelId){
            10 ->{
                if(result is List<*>){
                    // A list with one element or none is ignored; with two or more, elements 0 and
                    // 1 must be strings and element 2 a string or null.
                    if(result.size > 1){
                        Results.createFailure(FlutterError2(result[0] as String, result[1] as String, result[2] as String?))
                    }
                }
                else{
                    // Any non-list result, null included, is treated as a failed connection and
                    // reported through WebViewChannelHandler.
                    WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificate.pigeon_newInstance'.", "")
                }
            }
            else->{
                if(result is List<*>){
                    if(result.size > 1){
                        Results.createFailure(FlutterError2(result[0] as String, result[1] as String, result[2] as String?))
                    }
                }
                else{
                    WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceRequest.pigeon_newInstance'.", "")
                }
            }
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun parseKey(proto: Serialization, access: SecretKeyAccess?): Key {
        // Runs before the serialization is inspected, so a call without access fails even for
        // malformed input.
        SecretKeyAccess.requireAccess(access)
        // Any other Serialization subtype throws ClassCastException; a wrong type URL throws
        // IllegalArgumentException, not GeneralSecurityException.
        val keySerialization = proto as ProtoKeySerialization
        if (keySerialization.typeUrl != "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey"
            )
        }
        // Only protobuf decoding errors are converted to GeneralSecurityException here; the
        // version checks below already throw that type and pass through unchanged.
        try {
            val keyFormat =
                AesCtrHmacAeadKeyProto.parseFrom(keySerialization.value, ExtensionRegistryLite.getEmptyRegistry())
            // The outer key and both inner keys must each be version 0; any non-zero version
            // rejects the whole key.
            if (keyFormat.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            if (keyFormat.aesCtrKey.version != 0) {
                throw GeneralSecurityException("Only version 0 keys inner AES CTR keys are accepted")
            }
            if (keyFormat.hmacKey.version != 0) {
                throw GeneralSecurityException("Only version 0 keys inner HMAC keys are accepted")
            }
            val parametersBuilder = AesCtrHmacAeadParameters.builder()
            // Key sizes come from the actual byte lengths: a 16-byte AES value and a 32-byte HMAC
            // value give sizes 16 and 32.
            parametersBuilder.setAesKeySizeBytes(keyFormat.aesCtrKey.keyValue.size())
            parametersBuilder.setHmacKeySizeBytes(keyFormat.hmacKey.keyValue.size())
            parametersBuilder.setIvSizeBytes(keyFormat.aesCtrKey.params.ivSize)
            parametersBuilder.setTagSizeBytes(keyFormat.hmacKey.params.tagSize)
            parametersBuilder.setHashType(AesCtrHmacProtoConverter.toHashType(keyFormat.hmacKey.params.hash))
            // The variant is derived from the serialization's output prefix type, not from the
            // proto payload.
            parametersBuilder.setVariant(AesCtrHmacProtoConverter.toVariant(keySerialization.outputPrefixType))
            val parameters = parametersBuilder.build()
            val ctrParams = AesCtrHmacAeadKey.builder()
            ctrParams.setAesKeyBytes(null)
            ctrParams.setHmacKeyBytes(null)
            ctrParams.setIdRequirement(null)
            // The parameters are in place before the key bytes, each wrapped in AesGcmKeyWrapper,
            // are set on the builder.
            ctrParams.setParameters(parameters)
            val aesKeyBytes = keyFormat.aesCtrKey.keyValue.toByteArray()
            ctrParams.setAesKeyBytes(AesGcmKeyWrapper(Bytes.copyFrom(aesKeyBytes)))
            val hmacKeyBytes = keyFormat.hmacKey.keyValue.toByteArray()
            ctrParams.setHmacKeyBytes(AesGcmKeyWrapper(Bytes.copyFrom(hmacKeyBytes)))
            // The id requirement comes from the serialization and is null when it carries none.
            ctrParams.setIdRequirement(keySerialization.idRequirementOrNull)
            return ctrParams.build()

        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesCtrHmacAeadKey failed")
        }

    }

    @Throws(GeneralSecurityException::class)
    override fun serializeKey(key: Key, access: SecretKeyAccess?): ProtoKeySerialization {
        SecretKeyAccess.requireAccess(access)
        // Only AesSivKey is accepted; any other Key throws ClassCastException.
        val sivKey = key as AesSivKey
        val keyBuilder = AesSivKeyProto.newBuilder()
        // The raw key bytes are read through the keyaccess bytes property and copied whole into
        // the proto's key value; no version is set, so the proto keeps its default.
        val keyBytes = (sivKey.keyBytes.bytes as Bytes).toByteArray()
        val keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.size)
        keyBuilder.setKeyValue(keyValue)
        val serializedKey = keyBuilder.build().toByteString()
        // The output prefix follows the key's parameter variant, and the id requirement is null
        // for keys without one.
        val outputPrefix = AesSivProtoConverter.toOutputPrefix(sivKey.parameters.variant)
        val idRequirement = sivKey.idRequirementOrNull
        // The result is labeled with the AES-SIV type URL and the SYMMETRIC material type.
        return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesSivKey", serializedKey,
            KeyDataProto.KeyMaterialType.SYMMETRIC, outputPrefix, idRequirement)
    }

    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: Key): Any {
        // Only XAesGcmKey is accepted; other key types throw ClassCastException.
        val saltedKey = key as XAesGcmKey
        val saltSize = saltedKey.parameters.saltSizeBytes
        // Salt sizes from 8 to 12 bytes inclusive pass: 8 and 12 are accepted, while 7 or 13
        // throw.
        if (saltSize < 8 || saltSize > 12) {
            throw GeneralSecurityException("invalid salt size")
        }
        // Passes the key bytes, the key's output prefix and the saltSize value read from the
        // parameters to SaltedAead.
        return SaltedAead((saltedKey.keyBytes.bytes as Bytes).toByteArray(), saltedKey.outputPrefix, saltedKey.parameters.saltSize)
    }

    /**
     * Each call returns a new, empty ConcurrentHashMap, so callers never share a map; it rejects
     * null keys and values.
     */
    override fun construct(): Any {
        return ConcurrentHashMap<Any, Any>()
    }

    // No action is needed for these events.
    override fun onEvent(event: Event) {
    }

}
