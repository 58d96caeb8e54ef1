/*
 * One stateless object that implements six unrelated callback interfaces. It serializes HMAC keys
 * and legacy KMS AEAD parameters into Tink protos, and it builds a UserAgentPublisher for a
 * Firebase component container. It also passes Flutter messages to a thread pool, forwards camera
 * surface requests and reads Pigeon channel replies. No method reads or writes fields of this
 * object, so each call stands alone. The companion object holds small string helpers.
 */
package androidx.camera.camera2.pipe

import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.k_2
import androidx.camera.core.internal.CameraUseCaseAdapter

import webview.FlutterError2

import com.google.crypto.tink.shaded.protobuf.ByteString

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

import mapping.HmacProtoConverters as HmacProtoSerialization

import firestore.PigeonApi
import firestore.ReplyResult

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.webviewflutter.c0_2

import java.security.GeneralSecurityException

import com.google.crypto.tink.Key

import com.google.crypto.tink.aead.LegacyKmsAeadParameters
import aead.KmsAeadVariants as KmsVariants

import com.google.crypto.tink.mac.HmacKey

import app.bridge.WebViewChannelHandler

import com.google.crypto.tink.Parameters

import com.google.crypto.tink.proto.HmacKey as HmacKeyProto
import com.google.crypto.tink.proto.HmacParams as HmacParamsProto
import com.google.crypto.tink.proto.KeyData as KeyDataProto
import com.google.crypto.tink.proto.KeyTemplate as KeyTemplateProto
import com.google.crypto.tink.proto.KmsAeadKeyFormat as KmsAeadKeyFormatProto

import results.Failures

import com.google.crypto.tink.util.Bytes
import keyaccess.secret
import com.google.crypto.tink.SecretKeyAccess

import com.google.crypto.tink.internal.KeySerializer
import com.google.crypto.tink.internal.ParametersSerializer
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.ProtoParametersSerialization

import versions.LibraryVersion
import versions.UserAgentPublisher
import versions.VersionRegistrar

// Stateless handler implementing several unrelated callback interfaces.
class a_2() : Preview.SurfaceProvider, BasicMessageChannel.MessageHandler<Any?>, ComponentFactory<Any>,
    KeySerializer.KeySerializationFunction<Key, ProtoKeySerialization>, BasicMessageChannel.Reply<Any?>, ParametersSerializer.ParametersSerializationFunction<Parameters, ProtoParametersSerialization> {

    constructor(unused: Any?) : this()

    @Throws(GeneralSecurityException::class)
    override fun serializeKey(key: Key, access: SecretKeyAccess?): ProtoKeySerialization {
        // Throws GeneralSecurityException when no access token is given, before any secret bytes
        // are read.
        SecretKeyAccess.requireAccess(access)
        // Any key that is not an HmacKey fails here with ClassCastException.
        val hmacKey = key as HmacKey
        val keyBuilder = HmacKeyProto.newBuilder()
        val parameters = hmacKey.parameters
        val paramsBuilder = HmacParamsProto.newBuilder()
        // This is the tag size the MAC produces, which is separate from any output prefix added to
        // the tag.
        val tagSize = parameters.cryptographicTagSizeBytes
        paramsBuilder.setTagSize(tagSize)
        val hashType = HmacProtoSerialization.hashTypeConverter.toProto(parameters.hashType)
        paramsBuilder.setHash(hashType)
        val params = paramsBuilder.build()
        keyBuilder.setParams(params)
        // The raw secret bytes are copied into a protobuf ByteString and become the key_value
        // field of the serialized HmacKey.
        val keyValue = (hmacKey.keyBytes.secret as Bytes).toByteArray()
        val keyValueBytes = ByteString.copyFrom(keyValue, 0, keyValue.size)
        keyBuilder.setKeyValue(keyValueBytes)
        val serialized = keyBuilder.build().toByteString()
        // The parameter variant decides the output prefix type recorded in the serialization.
        val outputPrefix = HmacProtoSerialization.variantConverter.toProto(hmacKey.parameters.variant)
        // Null when the variant carries no key-id prefix. Otherwise this is the id that tags
        // produced with the key must carry.
        val idRequirement = hmacKey.idRequirementOrNull
        // The serialized proto is labelled with the HmacKey type URL and the SYMMETRIC key
        // material type.
        return ProtoKeySerialization.create(
            "type.googleapis.com/google.crypto.tink.HmacKey",
            serialized,
            KeyDataProto.KeyMaterialType.SYMMETRIC,
            outputPrefix,
            idRequirement
        )
    }

    override fun create(container: ComponentContainer): Any {
        // Collects every LibraryVersion component registered in the container.
        val libraryVersions = container.setOf(Qualified.unqualified(LibraryVersion::class.java))
        // Lazily creates one shared registrar with a double check. The second read inside the lock
        // stops two threads that both saw null from each creating one.
        var registrar = VersionRegistrar.instance
        if (registrar == null) {
            synchronized(VersionRegistrar::class.java) {
                registrar = VersionRegistrar.instance
                if (registrar == null) {
                    registrar = VersionRegistrar()
                    VersionRegistrar.instance = registrar
                }
            }
        }
        // Each call returns a new publisher, but every publisher shares the same registrar.
        return UserAgentPublisher(libraryVersions, registrar)
    }

    @Throws(GeneralSecurityException::class)
    override fun serializeParameters(parameters: Parameters): ProtoParametersSerialization {
        // Only LegacyKmsAeadParameters are accepted. Any other type throws ClassCastException.
        val kmsParameters = parameters as LegacyKmsAeadParameters
        val templateBuilder = KeyTemplateProto.newBuilder()
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsAeadKey")
        val formatBuilder = KmsAeadKeyFormatProto.newBuilder()
        val keyUri = kmsParameters.keyUri()
        formatBuilder.setKeyUri(keyUri)
        // The template value holds only the serialized key format, which carries the key URI.
        templateBuilder.setValue(formatBuilder.build().toByteString())
        // The parameter variant decides the output prefix type stored in the template.
        templateBuilder.setOutputPrefixType(KmsVariants.toOutputPrefix(kmsParameters.variant()))
        return ProtoParametersSerialization.create(templateBuilder.build())
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val wrapped = ArrayList<Any?>()
        // The message must be a list with the app handle at index 0 and the values at index 1. A
        // shorter list throws IndexOutOfBoundsException.
        val args = message as ArrayList<Any?>
        val app = args[0] as PigeonApi.AppHandle
        val values = args[1] as List<Any?>
        val result = ReplyResult(wrapped, reply)
        // The work is queued on the cached thread pool, so onMessage returns at once. The reply is
        // sent later through result, which holds the still-empty wrapped list.
        FlutterFirebasePlugin.cachedThreadPool.execute(k_2(app, values, result, 1))
    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        CameraUseCaseAdapter.a(request)
    }

    override fun reply(reply: Any?) {
        // A list reply with more than one element is read as an error, with the code at index 0,
        // the message at index 1 and the details at index 2. Any other list counts as success.
        if (reply is List<*>) {
            if (reply.size > 1) {
                val code = reply[0] as String
                val message = reply[1] as String
                val details = reply[2] as String?
                Failures.failure(FlutterError2(code, message, details))
                c0_2.b_2.h
                return
            }
            c0_2.b_2.h
            return
        }
        // Any reply that is not a list, null included, is reported as a channel-error for this
        // geolocation prompt channel.
        WebViewChannelHandler.postChannelError(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onGeolocationPermissionsHidePrompt'.",
            ""
        )
        c0_2.b_2.h
    }

    companion object {
        @JvmStatic
        fun a(type: Int): String {
            // Maps 1 to "user", 2 to "synthetics" and 3 to "ci_test". For example, a(2) returns
            // "synthetics", and any other value throws NullPointerException.
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        throw NullPointerException()
                    }
                    return "ci_test"
                }
                return "synthetics"
            }
            return "user"
        }

        @JvmStatic
        fun c(suffix: Char, prefix: String, middle: String): String {
            // The suffix is appended last even though it is the first parameter, so c('!', "ab",
            // "cd") returns "abcd!".
            return StringBuilder(prefix).append(middle).append(suffix).toString()
        }

        @JvmStatic
        fun d(first: String, second: String, third: String, fourth: String, fifth: String): String {
            // Joins the five strings in argument order, so d("a", "b", "c", "d", "e") returns
            // "abcde".
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
        }
    }
}
