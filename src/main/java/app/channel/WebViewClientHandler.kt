/*
 * Combines an AES-GCM key parser, a kind-switched transformer and a channel reply handler in one
 * class. parseKey checks the type URL and proto version of a serialized key, then rebuilds an
 * AesGcmKey whose key size comes from the stored key length. apply uses the kind field to choose
 * between encoding a Report into bytes and picking a persistent or memory component provider for a
 * settings object. onMessage hands a two-argument channel message to a background runnable, and
 * reply sorts a channel reply into success, error or connection failure.
 */
package app.channel

import android.graphics.ColorSpace
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import conversion.Converter
import com.google.crypto.tink.aead.AesGcmKey
import com.google.crypto.tink.aead.AesGcmParameters
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.Serialization
import com.google.crypto.tink.Key
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.proto.AesGcmKey as AesGcmKeyProto
import com.google.crypto.tink.util.Bytes
import crypto.util.SecretBytes
import errors.ChannelError
import firestore.cache.PersistentCacheSettings
import firestore.components.MemoryComponentProvider
import firestore.components.PersistentComponentProvider
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import pigeon.ApiCallRunnable
import pigeon.GeneratedMessages
import pigeon.VoidListReplyResult
import reporting.ReportEncoding
import reporting.model.Report
import results.Failures
import transform.Transformer
import app.bridge.WebViewChannelHandler

/**
 * kind is fixed at construction and read only by apply, where 9 selects report encoding and every
 * other value selects the settings branch.
 */
class WebViewClientHandler(@JvmField val kind: Int) : KeyParser.KeyParsingFunction<Serialization>, FeatureManager.Callback,
    BasicMessageChannel.MessageHandler<Any>, BasicMessageChannel.Reply<Any>, Transformer, Converter {

    /**
     * The first argument is discarded, and only kind is kept.
     */
    constructor(ignored: Any?, kind: Int) : this(kind)

    @Throws(GeneralSecurityException::class)
    override fun parseKey(key: Serialization, access: SecretKeyAccess?): Key {
        val serialization = key as ProtoKeySerialization
        // A serialization for any other key type is rejected with IllegalArgumentException rather
        // than GeneralSecurityException.
        if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw IllegalArgumentException("Wrong type URL in call to AesGcmProtoSerialization.parseKey")
        } else {
            try {
                // Parsing uses the empty extension registry, and malformed bytes are turned into
                // the GeneralSecurityException thrown below.
                val aesGcmKey = AesGcmKeyProto.parseFrom(serialization.value, ExtensionRegistryLite.getEmptyRegistry())
                // Any version other than 0 is refused before anything is built.
                if (aesGcmKey.getVersion() != 0) {
                    throw GeneralSecurityException("Only version 0 keys are accepted")
                } else {
                    val parsedParameters = AesGcmParameters.builder()
                    // The key size is taken from the stored key length, so a 32-byte key value
                    // yields 32-byte parameters. IV and tag sizes are not stored and take their
                    // defaults.
                    parsedParameters.setKeySizeBytes(aesGcmKey.getKeyValue().size())
                    parsedParameters.setDefaultIvSize()
                    parsedParameters.setDefaultTagSize()
                    // The variant is derived from the serialization's output prefix type.
                    parsedParameters.setVariant(AesGcmSerializationHelper.toVariant(serialization.outputPrefixType))
                    val parameters = parsedParameters.build()
                    val builder = AesGcmKey.builder()
                    builder.setKeyBytes(null)
                    builder.setIdRequirement(null)
                    builder.setParameters(parameters)
                    val bytes = aesGcmKey.getKeyValue().toByteArray()
                    // The key bytes are copied into Bytes before wrapping, so the key does not
                    // share the parsed array.
                    builder.setKeyBytes(SecretBytes(Bytes.copyFrom(bytes)))
                    // The id requirement is copied from the serialization and is null when the
                    // serialization has none.
                    builder.setIdRequirement(serialization.idRequirementOrNull)
                    return builder.build()
                }
            } catch (e: InvalidProtocolBufferException) {
                throw GeneralSecurityException("Parsing AesGcmKey failed")
            }
        }
    }

    override fun apply(o: Any?): Any? {
        when (kind) {
            9 -> {
                val report = o as Report
                // The report is encoded with the shared ReportEncoding encoder into an in-memory
                // stream, and that stream's bytes are the result.
                val encoder = ReportEncoding.ENCODER
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(stream, report)
                } catch (e: IOException) {
                    // write failures are ignored; whatever was written is returned
                }
                return stream.toByteArray()
            }
            else -> {
                val settings = o as com.google.firebase.firestore.g_2
                val cacheSettings = settings.e
                // A non-null e decides on its own: the provider is persistent only if e is a
                // PersistentCacheSettings. Only when e is null does c decide, with true giving
                // persistent and false giving memory.
                return if (if (cacheSettings != null) cacheSettings is PersistentCacheSettings else settings.c) PersistentComponentProvider(settings)
                else MemoryComponentProvider(settings)
            }
        }
    }

    override fun onCompleted(enabled: Boolean) {
        `AppEventsManager$start$1`.k(enabled)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        val wrapped = ArrayList<Any?>()
        val args = message as ArrayList<*>
        // Element 0 must be a UserMessage and element 1 an AppMessage, each nullable; a message
        // that is not an ArrayList throws ClassCastException.
        val arg_userId = args[0] as GeneratedMessages.UserMessage?
        val arg_appId = args[1] as GeneratedMessages.AppMessage?
        val wrappedListReply = VoidListReplyResult(wrapped, reply)
        // The runnable gets the wrapped reply and code 0 and runs on the cached thread pool, and
        // onMessage does not wait for it.
        FlutterFirebasePlugin.cachedThreadPool.execute(ApiCallRunnable(arg_userId, arg_appId, wrappedListReply, 0))
    }

    override fun reply(o: Any?) {
        if (o is List<*>) {
            // More than one element means error code, message and details, while an empty or
            // one-element list returns as success.
            if (o.size > 1) {
                val errorCode = o[0] as String
                val message = o[1] as String
                val details = o[2] as String?
                Failures.of(ChannelError(errorCode, message, details))
                return
            }
            return
        }
        // A reply that is not a list, null included, is reported as a failure to reach the
        // WebViewClient pigeon_newInstance channel.
        WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance'.", "")
    }

    companion object {
        @JvmStatic
        fun platformName(i: Int): String = when (i) {
            // Codes 1 to 8 map to lower-case platform names, and any other code throws
            // NullPointerException.
            1 -> "android"
            2 -> "ios"
            3 -> "browser"
            4 -> "flutter"
            5 -> "react-native"
            6 -> "roku"
            7 -> "unity"
            8 -> "kotlin-multiplatform"
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun platformConstantName(i: Int): String = when (i) {
            // Uses the same codes as platformName, written in upper case with underscores. An
            // unknown code returns the text "null" instead of throwing.
            1 -> "ANDROID"
            2 -> "IOS"
            3 -> "BROWSER"
            4 -> "FLUTTER"
            5 -> "REACT_NATIVE"
            6 -> "ROKU"
            7 -> "UNITY"
            8 -> "KOTLIN_MULTIPLATFORM"
            else -> "null"
        }

        @JvmStatic
        fun bt2020Pq(): ColorSpace.Named = ColorSpace.Named.BT2020_PQ

        @JvmStatic
        fun concat(s1: String, s2: String, s3: String): String {
            // Joins the three strings in argument order.
            return StringBuilder(s1).append(s2).append(s3).toString()
        }

        // Throws when the int-encoded parameter is 0, which stands for null.
        @JvmStatic
        fun checkParameterNotNull(i: Int, name: String) {
            if (i == 0) {
                val e = NullPointerException(kotlin.jvm.internal.m.i(name))
                kotlin.jvm.internal.m.j(e, kotlin.jvm.internal.m::class.java.name)
                throw e
            }
        }
    }
}
