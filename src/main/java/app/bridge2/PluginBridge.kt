/*
 * Bundles callbacks whose only shared state is the type code, which reply alone reads to choose
 * which channel to name in its error. parseKey decodes a serialized XAES-GCM key proto into a Tink
 * key, and serializeParameters writes AES-CMAC parameters into the key template layout that
 * CryptoKeyAdapter.parseParameters reads. onEvent forwards tracked events to the push notification
 * stream or queues them while no listener exists. read builds LibraryInfo from a JSON object, and
 * then turns a failed Firestore task into a FirebaseFirestoreException.
 */
package app.bridge2

import com.google.crypto.tink.aead.XAesGcmKey
import com.google.crypto.tink.aead.XAesGcmParameters
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.util.JsonReader
import androidx.datastore.preferences.protobuf.t_2
import app.bridge.WebViewChannelHandler
import app.products.EmarsysPlugin
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.firestore.FirebaseFirestoreException
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import json.ReportJson
import com.google.crypto.tink.Key
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.mac.AesCmacParameters
import macformat.KeyVariantCodec
import mapping.ExceptionMapper
import kotlin.jvm.internal.DefaultConstructorMarker
import org.json.JSONObject
import org.xml.sax.Attributes
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.proto.AesCmacKeyFormat as AesCmacKeyFormatProto
import com.google.crypto.tink.proto.AesCmacParams as AesCmacParamsProto
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.XAesGcmKey as XAesGcmKeyProto
import registry.EventTracker
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.Serialization
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.ParametersSerializer
import report.LibraryInfo
import rpc.RpcStatusException
import rpc.RpcStatusRuntimeException
import secret.AesGcmKeyWrapper
import com.google.crypto.tink.util.Bytes
import app.channel.ByteStrings
import app.channel.ErrorMessages
import webview.WebViewError

/**
 * type changes behaviour only in reply: 11 selects the FlutterAssetManager channel, and every
 * other value selects the WebViewPoint channel.
 */
class PluginBridge(@JvmField val type: Int) : EventTracker.Listener, FeatureManager.Callback, KeyParser.KeyParsingFunction<Serialization>,
    Continuation<Void, Void>, ParametersSerializer.ParametersSerializationFunction<Parameters, ProtoParametersSerialization>, ReportJson.ObjectReader, BasicMessageChannel.Reply<Any?> {

    /**
     * Ignores the marker argument and delegates to the primary constructor with the same type.
     */
    constructor(type: Int, tag: DefaultConstructorMarker?) : this(type)

    override fun parseKey(serialization: Serialization, access: SecretKeyAccess?): Key {
        // Throws ClassCastException unless the serialization is a ProtoKeySerialization.
        val keyTypeInfo = serialization as ProtoKeySerialization
        if (!keyTypeInfo.typeUrl.equals("type.googleapis.com/google.crypto.tink.XAesGcmKey")) {
            throw IllegalArgumentException("Wrong type URL in call to XAesGcmProtoSerialization.parseKey")
        }
        try {
            val keyProto = XAesGcmKeyProto.parseFrom(keyTypeInfo.value, ExtensionRegistryLite.getEmptyRegistry())
            // The checks run in order: the version must be 0, then the key value must be exactly
            // 32 bytes. Either failure throws before any parameters are built, e.g. a 16-byte key
            // at version 0 fails the second check.
            if (keyProto.getVersion() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            if (keyProto.getKeyValue().size() != 32) {
                throw GeneralSecurityException("Only 32 byte key size is accepted")
            }
            // The variant comes from the serialization's output prefix type, and the salt size
            // from the key proto's own params.
            val parameters = XAesGcmParameters.create(
                ByteStrings.variantOf(keyTypeInfo.outputPrefixType),
                keyProto.getParams().getSaltSize()
            )
            val keyBytes = keyProto.getKeyValue().toByteArray()
            // The id requirement is passed through unchanged from the serialization.
            return XAesGcmKey.create(
                parameters,
                AesGcmKeyWrapper(Bytes.copyFrom(keyBytes)),
                keyTypeInfo.idRequirementOrNull
            )
        } catch (e: InvalidProtocolBufferException) {
            // Malformed proto bytes surface as GeneralSecurityException with this fixed message.
            throw GeneralSecurityException("Parsing XAesGcmKey failed")
        }
    }

    override fun onEvent(context: Context, eventName: String, payload: JSONObject?) {
        val streamHandler = EmarsysPlugin.pushNotificationHandler
        // On a null payload, Kotlin's nullable toString gives the text "null", so the event map
        // always holds two strings.
        val event = mapOf("event_name" to eventName, "payload" to payload.toString())
        // The sink is read once into a local, so the null check and the success call act on the
        // same instance.
        val sink = streamHandler.eventSink
        if (sink != null) {
            sink.success(event)
            return
        }
        // No listener yet: keep the event until one subscribes.
        streamHandler.pendingEvents.add(event)
    }

    override fun read(reader: JsonReader): Any {
        reader.beginObject()
        var arch: String? = null
        var libraryName: String? = null
        var buildId: String? = null
        // Field order does not matter, unknown names are skipped, and a repeated name keeps its
        // last value.
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "libraryName" -> libraryName = reader.nextString() ?: throw NullPointerException("Null libraryName")
                "arch" -> arch = reader.nextString() ?: throw NullPointerException("Null arch")
                "buildId" -> buildId = reader.nextString() ?: throw NullPointerException("Null buildId")
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // All three fields are required; note that LibraryInfo takes arch first, then libraryName,
        // then buildId.
        if (arch != null && libraryName != null && buildId != null) {
            return LibraryInfo(arch, libraryName, buildId)
        }
        // Missing names are appended in arch, libraryName, buildId order, each with a leading
        // space, e.g. only arch present gives " libraryName buildId".
        val builder = StringBuilder()
        if (arch == null) {
            builder.append(" arch")
        }
        if (libraryName == null) {
            builder.append(" libraryName")
        }
        if (buildId == null) {
            builder.append(" buildId")
        }
        throw IllegalStateException(ErrorMessages.join(builder, "Missing required properties:"))
    }

    override fun serializeParameters(parameters: Parameters): ProtoParametersSerialization {
        val aesCmacKeyParameters = parameters as AesCmacParameters
        val templateBuilder = KeyTemplate.newBuilder()
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesCmacKey")
        val formatBuilder = AesCmacKeyFormatProto.newBuilder()
        val paramsBuilder = AesCmacParamsProto.newBuilder()
        // The cryptographic tag size goes into the nested AesCmacParams while the key size is set
        // on the format itself, which is the same layout CryptoKeyAdapter.parseParameters reads
        // back.
        val tagSize = aesCmacKeyParameters.cryptographicTagSizeBytes
        paramsBuilder.setTagSize(tagSize)
        val aesCmacParamsProto = paramsBuilder.build()
        formatBuilder.setParams(aesCmacParamsProto)
        val keySize = aesCmacKeyParameters.keySizeBytes
        formatBuilder.setKeySize(keySize)
        templateBuilder.setValue(formatBuilder.build().toByteString())
        // The variant is written as an output prefix type through KeyVariantCodec, whose toVariant
        // is used in the opposite direction when parsing.
        templateBuilder.setOutputPrefixType(KeyVariantCodec.toOutputPrefixType(aesCmacKeyParameters.variant))
        return ProtoParametersSerialization.create(templateBuilder.build())
    }

    override fun onCompleted(enabled: Boolean) {
        FacebookSdk.a(enabled)
    }

    override fun reply(reply: Any?) {
        // Both branches treat replies the same way, and only the channel name in the connection
        // error differs: a list of two or more elements is read as code, message and details, and
        // a non-list reply, including null, is reported as a connection error.
        when (type) {
            11 -> {
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        // An error reply becomes a failed result that nothing reads here.
                        Result.failure<Unit>(WebViewError(reply[0] as String, reply[1] as String, reply[2] as String?))
                    }
                } else {
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.",
                        ""
                    )
                }
            }
            else -> {
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        Result.failure<Unit>(WebViewError(reply[0] as String, reply[1] as String, reply[2] as String?))
                    }
                } else {
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance'.",
                        ""
                    )
                }
            }
        }
    }

    override fun then(task: Task<Void>): Void? {
        // A successful task returns its result, which for a Void task is null.
        if (task.isSuccessful) {
            return task.result
        }
        var exception: Exception? = task.exception
        // Both RPC status exception kinds are first replaced by the exception that ExceptionMapper
        // derives from their status.
        if (exception is RpcStatusException) {
            exception = ExceptionMapper.toException(exception.status)
        } else if (exception is RpcStatusRuntimeException) {
            exception = ExceptionMapper.toException(exception.status)
        }
        // A FirebaseFirestoreException, whether original or mapped, is rethrown as is; anything
        // else is wrapped with code UNKNOWN and kept as the cause.
        if (exception is FirebaseFirestoreException) {
            throw exception
        }
        throw FirebaseFirestoreException(exception!!.message, FirebaseFirestoreException.Code.UNKNOWN, exception)
    }

    companion object {
        @JvmStatic
        fun values(): IntArray {
            return t_2.c(8)
        }

        @JvmStatic
        fun textSourceName(value: Int): String {
            // Codes 1 through 6 map to text source names, e.g. 4 gives "text_content"; any other
            // value throws NullPointerException.
            return when (value) {
                1 -> "custom_attribute"
                2 -> "mask_placeholder"
                3 -> "standard_attribute"
                4 -> "text_content"
                5 -> "mask_disallowed"
                6 -> "blank"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun loadTypeName(value: Int): String {
            // Codes 1 through 8 map to load type names, e.g. 5 gives "fragment_display"; any other
            // value throws NullPointerException.
            return when (value) {
                1 -> "initial_load"
                2 -> "route_change"
                3 -> "activity_display"
                4 -> "activity_redisplay"
                5 -> "fragment_display"
                6 -> "fragment_redisplay"
                7 -> "view_controller_display"
                8 -> "view_controller_redisplay"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun attributeOrdinal(attributes: Attributes, index: Int): Int {
            // Takes the local name of the attribute at the given index and returns the ordinal of
            // the matching AttributeParser.AttributeType, so the result depends on that enum's
            // declaration order.
            return AttributeParser.AttributeType.fromName(attributes.getLocalName(index)).ordinal
        }

        @JvmStatic
        fun streamUseCasesKey(): CameraCharacteristics.Key<*> {
            return CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES
        }

        @JvmStatic
        fun zoomRatioKey(): CaptureRequest.Key<*> {
            return CaptureRequest.CONTROL_ZOOM_RATIO
        }
    }
}
