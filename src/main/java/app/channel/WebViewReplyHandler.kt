/*
 * Holds three roles in one class: building an AES-GCM primitive from an AesGcmKey, serializing
 * XAES-GCM parameters into a key template, and handling channel replies for two channels chosen by
 * kind. serializeParameters produces the template that WebViewFeatureHandler.parseParameters reads
 * back, using the same type URL, salt size and variant mapping. The companion adds unrelated
 * helpers for reading a binder interface from a parcel, building strings and making a one-entry
 * encoder map.
 */
package app.channel

import android.os.Parcel
import callbacks.ResultCallback
import com.onetrust.otpublishers.headless.Internal.Helper.e_2
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.aead.AesGcmKey
import com.google.crypto.tink.aead.XAesGcmParameters
import com.google.crypto.tink.internal.ParametersSerializer
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.Key
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.XAesGcmKeyFormat as XAesGcmKeyFormatProto
import com.google.crypto.tink.proto.XAesGcmParams as XAesGcmParamsProto
import com.google.crypto.tink.subtle.AesGcmJce
import com.google.crypto.tink.util.Bytes
import com.google.firebase.encoders.ObjectEncoder
import errors.ChannelError
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import java.util.HashMap
import java.util.Locale
import app.wrapper.WrappedObjectHandle
import results.Failures
import app.bridge.WebViewChannelHandler

/**
 * kind is read only by reply: 6 selects the DownloadListener channel, and any other value selects
 * the WebChromeClient onHideCustomView channel.
 */
class WebViewReplyHandler(@JvmField val kind: Int) : ParametersSerializer.ParametersSerializationFunction<Parameters, ProtoParametersSerialization>,
    BasicMessageChannel.Reply<Any>, PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any> {

    /**
     * The callback is discarded, and only kind is kept.
     */
    constructor(kind: Int, callback: ResultCallback?) : this(kind)

    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: Key): Any {
        val aesGcmKey = key as AesGcmKey
        val parameters = aesGcmKey.parameters
        val i = parameters.ivSizeBytes
        val i2 = parameters.tagSizeBytes
        // Only a 12-byte IV and a 16-byte tag are accepted, and the IV is checked first. A key
        // with a 24-byte IV fails on the IV before its tag size is looked at.
        if (i != 12) {
            throw GeneralSecurityException("Expected IV Size 12, got ${aesGcmKey.parameters.ivSizeBytes}")
        }
        if (i2 != 16) {
            throw GeneralSecurityException("Expected tag Size 16, got $i2")
        }
        return AesGcmJce.create(aesGcmKey)
    }

    @Throws(GeneralSecurityException::class)
    override fun serializeParameters(parameters: Parameters): ProtoParametersSerialization {
        // Parameters of any other class fail here with ClassCastException.
        val xAesGcmParams = parameters as XAesGcmParameters
        val templateBuilder = KeyTemplate.newBuilder()
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.XAesGcmKey")
        val formatBuilder = XAesGcmKeyFormatProto.newBuilder()
        val paramsBuilder = XAesGcmParamsProto.newBuilder()
        val saltSize = xAesGcmParams.saltSizeBytes
        // The salt size is the only value stored in the params message.
        paramsBuilder.setSaltSize(saltSize)
        val paramsProto = paramsBuilder.build()
        formatBuilder.setParams(paramsProto)
        templateBuilder.setValue(formatBuilder.build().toByteString())
        // The output prefix type comes from the variant, the reverse of the mapping
        // parseParameters uses.
        templateBuilder.setOutputPrefixType(ByteStrings.toOutputPrefixType(xAesGcmParams.variant))
        return ProtoParametersSerialization.create(templateBuilder.build())
    }

    override fun reply(reply: Any?) {
        when (kind) {
            6 -> {
                if (reply is List<*>) {
                    // A list of more than one element carries error code, message and details, and
                    // shorter lists are success. A reply that is not a list reports the
                    // DownloadListener onDownloadStart channel as unreachable.
                    if (reply.size > 1) {
                        val errorCode = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Failures.of(ChannelError(errorCode, message, details))
                    }
                } else {
                    WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart'.", "")
                }
                return
            }
            else -> {
                // Other kinds follow the same three outcomes for the WebChromeClient
                // onHideCustomView channel.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val errorCode = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Failures.of(ChannelError(errorCode, message, details))
                        io.flutter.plugins.webviewflutter.c0_2.b_2.h
                    } else {
                        io.flutter.plugins.webviewflutter.c0_2.b_2.h
                    }
                } else {
                    WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onHideCustomView'.", "")
                    io.flutter.plugins.webviewflutter.c0_2.b_2.h
                }
                return
            }
        }
    }

    companion object {
        @JvmStatic
        fun readBinderInterface(parcel: Parcel): WrappedObjectHandle {
            // Reads the strong binder and wraps it with the stub's asInterface. The parcel is
            // recycled before returning, so the caller must not use or recycle it again.
            val binder = parcel.readStrongBinder()
            val asInterface = WrappedObjectHandle.Stub.asInterface(binder)
            parcel.recycle()
            return asInterface
        }

        @JvmStatic
        fun concat(svc: String, id: String): String {
            return "$svc$id"
        }

        @JvmStatic
        fun appendFormatted(formatArgs: Array<Any?>, count: Int, locale: Locale, format: String, sb: StringBuilder): String {
            // copyOf trims the arguments to count or pads them with nulls. With three arguments
            // and count 2 only the first two reach the format, with count 4 the fourth is null,
            // and a negative count throws.
            val formatted = String.format(locale, format, *formatArgs.copyOf(count))
            // The formatted text is appended to sb, and the whole buffer is returned, not just the
            // new text.
            sb.append(formatted)
            return sb.toString()
        }

        @JvmStatic
        fun platform(type: Class<*>, encoder: ObjectEncoder<Any?>): HashMap<Class<*>, ObjectEncoder<Any?>> {
            // Returns a new map with a single entry, type mapped to encoder.
            val hashMap = HashMap<Class<*>, ObjectEncoder<Any?>>()
            hashMap.put(type, encoder)
            return hashMap
        }

        @JvmStatic
        fun getTcId(num: Int, e2: Exception, msg: String, sb: String) {
            // msg is copied into a new StringBuilder, and the arguments are passed to e_2.a in a
            // different order from the one getTcId takes them in.
            e_2.a(e2, StringBuilder(msg), sb, num)
        }
    }
}
