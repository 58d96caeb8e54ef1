/*
 * Serves several unrelated registration roles in one class with no fields. For Tink it parses an
 * AES-SIV key proto into an AesSivKey and serializes AES-EAX parameters into a key template. It
 * also builds an AEAD for a ChaCha20Poly1305Key, choosing a JCE-backed or a fallback
 * implementation by whether a cipher can be obtained. For Firebase components it returns a
 * scheduled executor and reports the app's target SDK level, and for Pigeon it turns list replies
 * into failures or a channel error. No state is shared between the methods, so they can be called
 * in any order.
 */
package app.bridge

import app.channel.AesEaxProtoConverter
import app.channel.CipherProvider
import app.channel.JceAead
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.crypto.tink.Key
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.ColorSpace
import android.hardware.camera2.CaptureRequest
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.concurrent.FirebaseExecutors as ExecutorsRegistrar
import results.Results
import com.google.crypto.tink.daead.AesSivKey
import com.google.crypto.tink.daead.AesSivParameters
import fj.AesSivProtoConverter
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.ParametersSerializer
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.internal.Serialization
import com.google.firebase.platforminfo.LibraryVersionComponent
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.ScheduledExecutorService
import javax.crypto.Cipher
import com.google.crypto.tink.proto.AesEaxKeyFormat as AesEaxKeyFormatProto
import com.google.crypto.tink.proto.AesSivKey as AesSivKeyProto
import com.google.crypto.tink.proto.KeyTemplate
import nj.FallbackAead
import webview.FlutterError2
import keyaccess.AesGcmKeyWrapper
import keyaccess.bytes
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.util.Bytes
import com.google.gson.internal.ObjectConstructor
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.aead.AesEaxParameters
import com.google.crypto.tink.aead.ChaCha20Poly1305Key

/**
 * Has no constructor parameters or fields; each method depends only on its arguments.
 */
class AesSivKeyProtoSerializer : ParametersSerializer.ParametersSerializationFunction<Parameters, ProtoParametersSerialization>, ComponentFactory<Any>, KeyParser.KeyParsingFunction<Serialization>, BasicMessageChannel.Reply<Any?>, LibraryVersionComponent.VersionExtractor<Context>, ObjectConstructor<Any>, PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any> {

    companion object{
        /**
         * Only 1 to 3 map to strings; every other value, such as 0 or 4, throws
         * NullPointerException.
         */
        fun getValueCallBridge(value: Int):String {
            return when (value) {
                1 -> "connected"
                2 -> "not_connected"
                3 -> "maybe"
                else -> throw NullPointerException()
            }


        }

        /**
         * Always returns the ADOBE_RGB constant, never null.
         */
        fun getNormalizedSpace():ColorSpace.Named? {
            return ColorSpace.Named.ADOBE_RGB
        }

        /**
         * Always returns the CONTROL_ENABLE_ZSL key, never null.
         */
        fun getCaptureRequestKey():CaptureRequest.Key<Boolean>? {
            return CaptureRequest.CONTROL_ENABLE_ZSL
        }

    }

    @Throws(GeneralSecurityException::class)
    override fun parseKey(proto: Serialization, access: SecretKeyAccess?): Key {
        // Access is required before any input is inspected.
        SecretKeyAccess.requireAccess(access)
        // Other Serialization types throw ClassCastException, and a type URL other than AES-SIV
        // throws IllegalArgumentException.
        val keySerialization = proto as ProtoKeySerialization
        if (keySerialization.typeUrl != "type.googleapis.com/google.crypto.tink.AesSivKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to AesSivParameters.parseParameters"
            )
        }
        try {
            val format =
                AesSivKeyProto.parseFrom(keySerialization.value, ExtensionRegistryLite.getEmptyRegistry())
            // Only version 0 is accepted; this GeneralSecurityException is not caught by the
            // handler below.
            if (format.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val parametersBuilder = AesSivParameters.builder()
            // The key size is the actual byte length of the stored value, so a 64-byte value gives
            // keySizeBytes 64.
            parametersBuilder.setKeySizeBytes(format.keyValue.size())
            parametersBuilder.setVariant(AesSivProtoConverter.toVariant(keySerialization.outputPrefixType))
            val keyParams = parametersBuilder.build()
            val keyBuilder = AesSivKey.builder()
            keyBuilder.setKeyBytes(null)
            keyBuilder.setIdRequirement(null)
            keyBuilder.setParameters(keyParams)
            val keyBytes = format.keyValue.toByteArray()
            // The bytes are wrapped in AesGcmKeyWrapper and set after the parameters are in place.
            keyBuilder.setKeyBytes(AesGcmKeyWrapper(Bytes.copyFrom(keyBytes)))
            // The id requirement is taken from the serialization and is null when there is none.
            keyBuilder.setIdRequirement(keySerialization.idRequirementOrNull)
            return keyBuilder.build()

        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesSivKey failed")
        }

    }

    // Uses the provider-backed cipher when one can be obtained, otherwise the fallback implementation.
    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: Key): Any {
        // Only ChaCha20Poly1305Key is accepted; other Key types throw ClassCastException.
        val cipherKey = key as ChaCha20Poly1305Key
        // This first call only tests whether a cipher is available and discards the result;
        // exceptions other than GeneralSecurityException propagate.
        try{
            CipherProvider.getCipher()
        }
        catch (e: GeneralSecurityException){
            // The fallback receives the key bytes and the output prefix as a byte array.
            return FallbackAead((cipherKey.keyBytes.bytes as Bytes).toByteArray(), cipherKey.outputPrefix.toByteArray())
        }
        // A second call fetches the cipher whose provider is passed to JceAead; if this call
        // throws, the exception propagates, since only the first call is guarded.
        val cipher: Cipher = CipherProvider.getCipher()
        return JceAead((cipherKey.keyBytes.bytes as Bytes).toByteArray(), cipherKey.outputPrefix.toByteArray(), cipher.provider)
    }

    /**
     * Each call returns a new empty ConcurrentSkipListMap, which keeps keys sorted and rejects
     * null keys.
     */
    override fun construct(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }

    override fun create(container: ComponentContainer): Any {
        // Ignores the container; a value that is not a ScheduledExecutorService throws
        // ClassCastException.
        return ExecutorsRegistrar.a.get() as ScheduledExecutorService
    }

    override fun extract(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.applicationInfo
        if (applicationInfo != null) {
            // The target SDK level is returned as its decimal string; without application info the
            // method returns an empty string instead.
            return applicationInfo.targetSdkVersion.toString()
        }
        return ""
    }

    @Throws(GeneralSecurityException::class)
    override fun serializeParameters(parameters: Parameters): ProtoParametersSerialization {
        // Only AesEaxParameters is accepted; other Parameters throw ClassCastException.
        val eaxParameters = parameters as AesEaxParameters
        val templateBuilder = KeyTemplate.newBuilder()
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesEaxKey")
        val formatBuilder = AesEaxKeyFormatProto.newBuilder()
        // Parameter details go through the converter, while the key size is set directly on the
        // format, so keySizeBytes 16 gives keySize 16.
        val paramsProto = AesEaxProtoConverter.toParamsProto(eaxParameters)
        formatBuilder.setParams(paramsProto)
        val keySize = eaxParameters.keySizeBytes
        formatBuilder.setKeySize(keySize)
        // The format is serialized into the template value, and the output prefix follows the
        // variant.
        templateBuilder.setValue(formatBuilder.build().toByteString())
        templateBuilder.setOutputPrefixType(AesEaxProtoConverter.toOutputPrefix(eaxParameters.variant))
        return ProtoParametersSerialization.create(templateBuilder.build())
    }

    // A list reply carries a Pigeon error as code, message and details.
    override fun reply(result: Any?) {
        // Lists of fewer than two elements are ignored; otherwise elements 0 and 1 must be strings
        // and element 2 a string or null.
        if(result is List<*>){
            if(result.size > 1){
                // The FlutterError2 built from those values is handed to Results.createFailure.
                Results.createFailure(FlutterError2(result[0] as String, result[1] as String, result[2] as String?))
            }
        }
        else{
            // Any non-list result, null included, posts a WebResourceResponse channel error
            // through WebViewChannelHandler.
            WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceResponse.pigeon_newInstance'.", "")
        }
    }

}
