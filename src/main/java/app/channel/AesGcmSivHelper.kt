/*
 * Gathers several unrelated callback interfaces behind one class, and the constructor's kind value
 * picks which branch reply takes. getCipher reads the current thread's Cipher from
 * AesGcmSivCipher.threadLocal and turns a missing or unavailable cipher into
 * GeneralSecurityException. serializeKey turns an XAesGcmKey into a Tink ProtoKeySerialization.
 * constructPrimitive builds an AesGcmSiv from an AesGcmSivKey, using a fresh kind-1 instance to
 * check the cipher first. reply reads a Flutter channel reply: a list is taken as an error triple,
 * and anything else posts a channel error. The companion maps small integer codes to fixed
 * strings.
 */
package app.channel

import com.google.crypto.tink.aead.AesGcmSivKey
import com.google.crypto.tink.aead.XAesGcmKey
import app.bridge.WebViewChannelHandler
import ciphers.AesGcmSivCipher
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.google.crypto.tink.shaded.protobuf.ByteString
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import com.google.crypto.tink.Key
import com.google.crypto.tink.proto.KeyData as KeyDataProto
import com.google.crypto.tink.proto.XAesGcmKey as XAesGcmKeyProto
import com.google.crypto.tink.proto.XAesGcmParams as XAesGcmParamsProto
import com.google.crypto.tink.internal.KeySerializer
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.util.Bytes
import keyaccess.bytes
import webview.FlutterError2 as WebkitError
import com.google.crypto.tink.SecretKeyAccess

/**
 * Shared callback object; [kind] selects which behaviour [reply] follows.
 */
class AesGcmSivHelper(@JvmField val kind: Int) : KeySerializer.KeySerializationFunction<Key, ProtoKeySerialization>, FeatureManager.Callback,
    BasicMessageChannel.Reply<Any?>, PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any> {

    /**
     * The owner argument is discarded; only kind is kept, so both constructors give the same
     * object.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    @Throws(GeneralSecurityException::class)
    fun getCipher(): Cipher {
        try {
            // The value is cast to a nullable Cipher so that an empty slot reaches the null check
            // below instead of failing in the cast.
            val cipher = AesGcmSivCipher.threadLocal.get() as Cipher?
            if (cipher == null) {
                throw GeneralSecurityException("AES GCM SIV cipher is invalid.")
            }
            return cipher
        } catch (e: IllegalStateException) {
            // Wrapping the IllegalStateException keeps the cause while letting callers handle only
            // GeneralSecurityException, which is the type both methods here declare.
            throw GeneralSecurityException("AES GCM SIV cipher is not available or is invalid.", e)
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun serializeKey(key: Key, access: SecretKeyAccess?): ProtoKeySerialization {
        // This runs before any key bytes are read, so secret material is exported only when the
        // caller holds an access token.
        SecretKeyAccess.requireAccess(access)
        // Any key other than XAesGcmKey fails here with ClassCastException.
        val xAesGcmKey = key as XAesGcmKey
        val keyBuilder = XAesGcmKeyProto.newBuilder()
        val keyBytes = (xAesGcmKey.keyBytes.bytes as Bytes).toByteArray()
        // The raw key bytes are copied into a protobuf ByteString over their full length, from
        // offset 0 to the array's size.
        val keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.size)
        keyBuilder.setKeyValue(keyValue)
        val paramsBuilder = XAesGcmParamsProto.newBuilder()
        val parameters = xAesGcmKey.parameters
        val saltSize = parameters.saltSizeBytes
        // Salt size is the only parameter written into the params message, and it is nested under
        // the key proto.
        paramsBuilder.setSaltSize(saltSize)
        val params = paramsBuilder.build()
        keyBuilder.setParams(params)
        val serializedKey = keyBuilder.build().toByteString()
        // The key's variant decides the output prefix type, and idRequirement is null when the key
        // carries no ID.
        val outputPrefixType = XAesGcmVariantConverter.toOutputPrefixType(parameters.variant)
        val idRequirement = xAesGcmKey.idRequirementOrNull
        // The type URL and the SYMMETRIC material type tell the Tink registry how to read
        // serializedKey back.
        return ProtoKeySerialization.create(
            "type.googleapis.com/google.crypto.tink.XAesGcmKey",
            serializedKey,
            KeyDataProto.KeyMaterialType.SYMMETRIC,
            outputPrefixType,
            idRequirement
        )
    }

    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: Key): Any {
        val aesGcmSivKey = key as AesGcmSivKey
        AesGcmSivCipher.threadLocal
        // A new kind-1 instance is both the cipher source checked below and the helper handed to
        // AesGcmSiv, so encryption later reads the cipher of whichever thread calls it.
        val helper = AesGcmSivHelper(1)
        AesGcmSiv.BYTES
        // A missing cipher throws GeneralSecurityException from getCipher, while a cipher that
        // AesGcmSiv.isAesGcmSiv rejects throws IllegalStateException.
        if (!AesGcmSiv.isAesGcmSiv(helper.getCipher())) {
            throw IllegalStateException("Cipher does not implement AES GCM SIV.")
        }
        // The key bytes and the output prefix are both handed over as plain byte arrays.
        return AesGcmSiv(
            (aesGcmSivKey.keyBytes.bytes as Bytes).toByteArray(),
            aesGcmSivKey.outputPrefix.toByteArray(),
            helper
        )
    }

    override fun onCompleted(enabled: Boolean) {
        // The enabled flag is passed on unchanged.
        FacebookSdk.f(enabled)
    }

    override fun reply(reply: Any?) {
        when (kind) {
            // Kind 5 reports failures on the FileChooserParams.pigeon_newInstance channel, and
            // every other kind uses WebView.onScrollChanged.
            5 -> {
                if (reply is List<*>) {
                    // A list of two or more entries is read as error code, message and details. A
                    // list of one entry or none falls through with no action.
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure<Unit>(WebkitError(code, message, details))
                    }
                } else {
                    // Any reply that is not a list, null included, is treated as a failure to
                    // reach the Dart side.
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.",
                        ""
                    )
                }
            }
            else -> {
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Result.failure<Unit>(WebkitError(code, message, details))
                    }
                } else {
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged'.",
                        ""
                    )
                }
                WebViewProxyApi.WebViewPlatformView.d
            }
        }
    }

    companion object {
        @JvmStatic
        fun effectiveConnectionType(value: Int): String {
            return when (value) {
                1 -> "slow-2g"
                2 -> "2g"
                3 -> "3g"
                4 -> "4g"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun lazyLoadFailureReason(value: Int): String {
            return when (value) {
                1 -> "not-supported-by-browser"
                2 -> "failed-to-lazy-load"
                3 -> "missing-document-policy-header"
                4 -> "unexpected-exception"
                else -> throw NullPointerException()
            }
        }
    }
}
