/*
 * Acts as several unrelated callbacks in one class. It turns an AES-GCM key into a proto key
 * serialization and builds a legacy full AEAD from a proto-serialized key. It also forwards a
 * feature-manager completion flag, sends a two-argument channel message to a background task, and
 * sorts a channel reply into success, error or connection failure. The class has no fields and
 * keeps no state between calls, so one instance can serve every role. The companion holds
 * standalone static helpers.
 */
package app.channel

import android.graphics.ColorSpace
import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.recaptcha.internal.zzaeo
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.Aead
import com.google.crypto.tink.aead.AesGcmKey
import crypto.aead.legacy.LegacyFullAead
import com.google.crypto.tink.internal.KeySerializer
import com.google.crypto.tink.internal.KeyManagerRegistry
import com.google.crypto.tink.internal.LegacyProtoKey
import com.google.crypto.tink.internal.OutputPrefixUtil
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.Key
import com.google.crypto.tink.SecretKeyAccess
import keyaccess.bytes
import keyaccess.serialization
import keyaccess.validateSerialization
import com.google.crypto.tink.proto.AesGcmKey as AesGcmKeyProto
import com.google.crypto.tink.proto.KeyData
import errors.ChannelError
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.security.GeneralSecurityException
import pigeon.GeneratedMessages
import pigeon.ListReplyResult
import pigeon.tasks.ApiCallTask
import results.Failures
import app.bridge.WebViewChannelHandler

class AndroidMessageHandler() : KeySerializer.KeySerializationFunction<Key, ProtoKeySerialization>, FeatureManager.Callback,
    BasicMessageChannel.MessageHandler<Any>, PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any>, BasicMessageChannel.Reply<Any> {

    /**
     * The argument is discarded, so this gives the same instance as the no-argument constructor.
     */
    constructor(ignored: Any?) : this()

    @Throws(GeneralSecurityException::class)
    override fun serializeKey(key: Key, access: SecretKeyAccess?): ProtoKeySerialization {
        // Any key that is not an AesGcmKey fails here with ClassCastException, before any other
        // check runs.
        val aesGcmKey = key as AesGcmKey
        // Parameters are validated before secret access is required, so an unsupported parameter
        // set fails even when no access token is given.
        AesGcmSerializationHelper.validateParameters(aesGcmKey.parameters)
        val keyBuilder = AesGcmKeyProto.newBuilder()
        // Tink's requireAccess throws GeneralSecurityException when access is null, so the raw key
        // bytes are only read when a token is present.
        SecretKeyAccess.requireAccess(access)
        val keyBytes = aesGcmKey.keyBytes.bytes.toByteArray()
        // The proto gets its own copy of the bytes, so the returned serialization does not share
        // the array read above.
        val keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.size)
        keyBuilder.setKeyValue(keyValue)
        val serializedKey = keyBuilder.build().toByteString()
        // The output prefix type follows the parameters' variant, and the id requirement passes
        // through unchanged, null for keys without one.
        val outputPrefixType = AesGcmSerializationHelper.toProtoOutputPrefixType(aesGcmKey.parameters.variant)
        val idRequirement = aesGcmKey.idRequirementOrNull
        return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesGcmKey", serializedKey, KeyData.KeyMaterialType.SYMMETRIC, outputPrefixType, idRequirement)
    }

    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: Key): Any {
        // Only LegacyProtoKey is accepted, and its serialization is validated before a key manager
        // is looked up by the serialization's type URL.
        val serialization = (key as LegacyProtoKey).serialization
        validateSerialization(serialization)
        // Lazy so a null id requirement is only dereferenced when a prefix needs it: ordinal 3
        // uses the empty prefix and never reads it, while ordinals 1, 2 and 4 throw
        // NullPointerException if it is null.
        val idRequirement by lazy { serialization.idRequirementOrNull!! }
        val primitive = KeyManagerRegistry.globalInstance().getKeyManager(serialization.typeUrl, Aead::class.java).getPrimitive(serialization.value) as Aead
        val outputPrefixType = serialization.outputPrefixType
        // Ordinal 1 takes the Tink prefix, 2 and 4 the legacy prefix and 3 the empty prefix; 0 or
        // any other ordinal throws GeneralSecurityException.
        val prefix: ByteArray = when (outputPrefixType.ordinal) {
            1 -> OutputPrefixUtil.getTinkOutputPrefix(idRequirement).toByteArray()
            2 -> OutputPrefixUtil.getLegacyOutputPrefix(idRequirement).toByteArray()
            3 -> OutputPrefixUtil.EMPTY_PREFIX.toByteArray()
            4 -> OutputPrefixUtil.getLegacyOutputPrefix(idRequirement).toByteArray()
            else -> throw GeneralSecurityException("unknown output prefix type")
        }
        // The wrapper receives the raw AEAD, the prefix type and the computed prefix bytes
        // together.
        return LegacyFullAead(primitive, outputPrefixType, prefix)
    }

    override fun onCompleted(enabled: Boolean) {
        `AppEventsManager$start$1`.j(enabled)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        val wrapped = ArrayList<Any?>()
        // The message must be a list of at least two elements. Element 0 is cast to UserMessage
        // and element 1 to AppMessage, and either may be null.
        val args = message as ArrayList<*>
        val arg_userId = args[0] as GeneratedMessages.UserMessage?
        val arg_appId = args[1] as GeneratedMessages.AppMessage?
        val wrappedListReply = ListReplyResult(wrapped, reply)
        // The task runs on the cached thread pool with code 1, and onMessage returns without
        // waiting for it.
        FlutterFirebasePlugin.cachedThreadPool.execute(ApiCallTask(arg_userId, arg_appId, wrappedListReply, 1))
    }

    override fun reply(reply: Any?) {
        // A list of more than one element is read as error code, message and details. An empty or
        // one-element list counts as success and returns quietly.
        if (reply is List<*>) {
            if (reply.size > 1) {
                val errorCode = reply[0] as String
                val message = reply[1] as String
                val details = reply[2] as String?
                Failures.of(ChannelError(errorCode, message, details))
                return
            }
            return
        }
        // Any reply that is not a list, null included, is reported as a failure to reach the
        // AndroidMessage pigeon_newInstance channel.
        WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.", "")
    }

    companion object {
        @JvmStatic
        fun sourceTypeName(i: Int): String = when (i) {
            // Codes 1 to 3 map to source type names, and any other code throws
            // NullPointerException.
            1 -> "user"
            2 -> "synthetics"
            3 -> "ci_test"
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun computeTotal(t: Int, t2: Int, t3: Int): Int =
            zzaeo.zzx(t) + t2 + t3

        @JvmStatic
        fun bt2020Hlg(): ColorSpace.Named = ColorSpace.Named.BT2020_HLG

        @JvmStatic
        fun addConfigAndCreate(
            initialCombination: SurfaceCombination,
            newConfig: SurfaceConfig,
            currentList: ArrayList<SurfaceCombination>,
            combinationToAdd: SurfaceCombination
        ): SurfaceCombination {
            // Both arguments are changed in place: newConfig goes into initialCombination and
            // combinationToAdd into currentList. The returned combination is a new empty one, not
            // either argument.
            initialCombination.addSurfaceConfig(newConfig)
            currentList.add(combinationToAdd)
            return SurfaceCombination()
        }

        @JvmStatic
        fun appendAndBuild(s: String, sb: StringBuilder, z: Boolean): String {
            // The boolean is appended as text before s, and the whole buffer is returned. For
            // example, a buffer holding "a" with z true and s "b" yields "atrueb".
            sb.append(z)
            sb.append(s)
            return sb.toString()
        }
    }
}
