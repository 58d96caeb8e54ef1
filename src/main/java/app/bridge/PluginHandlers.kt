/*
 * Gathers several unrelated callback roles in one class with no fields, each reached through a
 * different interface method. constructPrimitive turns a 32-byte AES-CMAC key into a MAC object,
 * preferring a Conscrypt-backed provider and falling back to the chunked implementation.
 * parseParameters reads an AES-EAX key template into AesEaxParameters. onMessage and reply serve
 * Flutter message channels: one queues a decoded request on the cached thread pool, and the other
 * turns a reply list into an error result or posts a channel error.
 */
package app.bridge

import android.content.Context
import android.graphics.ColorSpace
import androidx.camera.camera2.impl.d_2
import com.google.crypto.tink.Key
import com.google.crypto.tink.aead.AesEaxParameters
import callbacks.CallbackRegistry
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.concurrent.FirebaseExecutors as ExecutorsRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import results.Results
import com.google.crypto.tink.config.internal.TinkFipsUtil
import firebasemessages.GeneratedMessages
import pigeon.ListReply as ListReplyCallback
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.security.GeneralSecurityException
import java.security.Provider
import java.util.ArrayList
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.ParametersParser
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.internal.ConscryptUtil
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.mac.AesCmacKey
import com.google.crypto.tink.mac.internal.ChunkedAesCmacImpl
import keyaccess.useDefaultTagSize
import macs.ProviderCmac
import com.google.crypto.tink.proto.AesEaxKeyFormat as AesEaxKeyFormatProto
import com.google.crypto.tink.proto.KeyTemplate
import app.channel.AesEaxProtoConverter as VariantConverter
import com.google.firebase.platforminfo.LibraryVersionComponent
import webview.FlutterError2

class PluginHandlers(o: Any?) :
    PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any>,
    ComponentFactory<Any>,
    BasicMessageChannel.MessageHandler<Any>,
    ParametersParser.ParametersParsingFunction<ProtoParametersSerialization>,
    BasicMessageChannel.Reply<Any>,
    LibraryVersionComponent.VersionExtractor<Context>,
    CallbackRegistry.Callback {

    constructor() : this(null)

    companion object {
        @JvmStatic
        fun deviceTypeName(i: Int): String {
            // Maps codes 1 to 7 to device type names, e.g. 5 gives "gaming_console"; any other
            // code throws NullPointerException.
            return when (i) {
                1 -> "mobile"
                2 -> "desktop"
                3 -> "tablet"
                4 -> "tv"
                5 -> "gaming_console"
                6 -> "bot"
                7 -> "other"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun proPhotoRgbSpace(): ColorSpace.Named {
            return ColorSpace.Named.PRO_PHOTO_RGB
        }
    }

    override fun constructPrimitive(key: Key): Any {
        val cmacKey = key as AesCmacKey
        // Any key size other than 32 bytes, such as a 16-byte key, is rejected before a provider
        // is consulted.
        if (cmacKey.parameters.keySizeBytes != 32) {
            throw GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes")
        }
        // Continues only when the not-FIPS category reports itself compatible, which the error
        // message ties to FIPS mode being off.
        if (!TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS.isCompatible()) {
            throw GeneralSecurityException("Cannot use AES-CMAC in FIPS-mode.")
        }
        var provider: Provider? = ConscryptUtil.providerOrNull()
        // With no Conscrypt provider, or when building the provider-backed MAC throws
        // GeneralSecurityException, the chunked implementation is returned instead, so that
        // failure never reaches the caller.
        if (provider != null) {
            try {
                return ProviderCmac.create(cmacKey, provider)
            } catch (e: GeneralSecurityException) {
                // Fall back to the default implementation below.
            }
        }
        return ChunkedAesCmacImpl(cmacKey)
    }

    override fun parseParameters(serialization: ProtoParametersSerialization): Parameters {
        val template: KeyTemplate = serialization.keyTemplate
        // Any type URL other than the AES-EAX one throws IllegalArgumentException naming the
        // rejected URL.
        if (template.getTypeUrl() != "type.googleapis.com/google.crypto.tink.AesEaxKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to AesEaxProtoSerialization.parseParameters: " + template.getTypeUrl()
            )
        }
        val keyFormat: AesEaxKeyFormatProto
        try {
            // A malformed template value is rethrown as GeneralSecurityException with the parse
            // error as its cause.
            keyFormat = AesEaxKeyFormatProto.parseFrom(template.getValue(), ExtensionRegistryLite.getEmptyRegistry())
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesEaxParameters failed: ", e)
        }
        val builder = AesEaxParameters.builder()
        // Key and IV sizes come straight from the proto, the tag size stays at the builder
        // default, and the variant follows the template's output prefix type.
        builder.setKeySizeBytes(keyFormat.getKeySize())
        builder.setIvSizeBytes(keyFormat.getParams().getIvSize())
        builder.useDefaultTagSize()
        builder.setVariant(VariantConverter.toVariant(template.getOutputPrefixType()))
        return builder.build()
    }

    override fun create(container: ComponentContainer): Any {
        // Ignores the container and returns the get result of the registrar's c field.
        return ExecutorsRegistrar.c.get()
    }

    override fun extract(context: Context): String {
        val applicationInfo = context.applicationInfo
        // Yields the minimum SDK level as a string, e.g. 24 gives "24", or an empty string when
        // there is no application info.
        return if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        val arrayList = arrayListOf<Any>()
        // The message must be a list with the app at index 0 and a nullable string at index 1;
        // other shapes fail these casts before anything is queued.
        val arrayList2 = message as ArrayList<*>
        val app = arrayList2[0] as GeneratedMessages.PigeonApp?
        var s1 = arrayList2[1] as String?
        val callback = ListReplyCallback(arrayList, reply)
        FlutterFirebasePlugin.cachedThreadPool.execute(d_2(app, s1, callback, 2))
    }

    override fun reply(o: Any?) {
        // A list of more than one element is read as an error of code, message and nullable
        // details; shorter lists are ignored, and a non-list value posts a channel error.
        if (o is List<*>) {
            if (o.size > 1) {
                Results.createFailure(
                    FlutterError2(
                        o[0] as String,
                        o[1] as String,
                        o[2] as String?
                    )
                )
            }
        } else {
            WebViewChannelHandler.postChannelError(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebSettings.pigeon_newInstance'.",
                ""
            )
        }
    }
}
