/*
 * Implements several unrelated library callback interfaces in one class, and only getComponents
 * branches on the integer kind fixed at construction. Key serialization turns an AES-CMAC key into
 * a Tink proto serialization, and parameter parsing turns an XChaCha20-Poly1305 key template back
 * into parameters. JSON parsing streams one object into a rollout record. The completion and
 * channel reply callbacks forward to other handlers. The companion object holds stateless lookups
 * between integer codes and names: most throw on unknown input, and one falls back to zero.
 */
package app.channel

import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters
import android.util.JsonReader
import app.bridge.WebViewChannelHandler
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import io.flutter.plugin.common.BasicMessageChannel
import jsonparse.JsonTransform
import com.google.crypto.tink.util.Bytes
import keybytes.keyMaterial
import keyaccess.bytes
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.Key
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.proto.AesCmacKey as AesCmacKeyProto
import com.google.crypto.tink.proto.AesCmacParams as AesCmacParamsProto
import com.google.crypto.tink.proto.KeyData as KeyDataProto
import com.google.crypto.tink.proto.XChaCha20Poly1305KeyFormat as XChaCha20Poly1305KeyFormatProto
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.KeySerializer
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.ParametersParser
import com.google.crypto.tink.mac.AesCmacKey
import macvariant.KeyVariantCodec
import pigeon.handlers.Request2
import pigeon.handlers.ResultHandler
import results.EventDispatcher
import rollout.RolloutRecord
import rollout.RolloutVariantRef
import tasks.FailureListener
import webviewbridge.FlutterError2
import webviewbridge.WebChromeClientApi
import java.security.GeneralSecurityException

class ComponentDispatcher(
    val kind: Int
) : ParametersParser.ParametersParsingFunction<ProtoParametersSerialization>,
    FeatureManager.Callback,
    FailureListener,
    KeySerializer.KeySerializationFunction<Key, ProtoKeySerialization>,
    JsonTransform.ObjectParser,
    ResultHandler,
    BasicMessageChannel.Reply<Any> {

    /**
     * The api argument is not kept; this constructor only sets kind to 12, which getComponents
     * sends to its default branch.
     */
    constructor(api: WebChromeClientApi) : this(12)

    override fun onError(p0: Exception?) {}

    override fun serializeKey(keyFormat: Key, access: SecretKeyAccess?): ProtoKeySerialization {
        SecretKeyAccess.requireAccess(access)
        // The cast assumes this serializer is used only for AesCmacKey; any other Key type fails
        // here with ClassCastException before any bytes are read.
        val key = (keyFormat as AesCmacKey)
        val keyBuilder = AesCmacKeyProto.newBuilder()
        val parameters = key.parameters
        val paramsBuilder = AesCmacParamsProto.newBuilder()
        // Only the tag size goes into the params proto; the key variant travels separately as the
        // output prefix type in the result.
        val tagSize = parameters.cryptographicTagSizeBytes
        paramsBuilder.setTagSize(tagSize)
        val params = paramsBuilder.build()
        keyBuilder.setParams(params)
        val keyBytes = (key.keyMaterial.bytes as Bytes).toByteArray()
        // Copies the whole raw key array, from offset 0 through its full length, into an immutable
        // ByteString.
        val keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.size)
        keyBuilder.setKeyValue(keyValue)
        val keyFormatProto = keyBuilder.build()
        // The output prefix type and idRequirement both come from the same key, so a key whose
        // variant carries no ID requirement passes null here.
        return ProtoKeySerialization.create(
            /* typeUrl= */ "type.googleapis.com/google.crypto.tink.AesCmacKey",
            /* value= */ keyFormatProto.toByteString(),
            /* keyMaterialType= */ KeyDataProto.KeyMaterialType.SYMMETRIC,
            /* outputPrefixType= */ KeyVariantCodec.toOutputPrefixType(key.parameters.variant),
            /* idRequirement= */ key.idRequirementOrNull
        )
    }

    /**
     * Rejects the template unless the type URL matches exactly, the value decodes as a key format
     * proto, and that format's version is 0; only after these checks does the output prefix type
     * choose the variant.
     */
    override fun parseParameters(proto: ProtoParametersSerialization?): Parameters {
        // A null argument fails here with NullPointerException before any of the checks run.
        val keyHandle = proto!!.keyTemplate
        if (keyHandle.getTypeUrl()
            != "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key"
        ) {
            throw IllegalArgumentException(
                "Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseParameters: "
                        + keyHandle.getTypeUrl()
            )
        }

        val format: XChaCha20Poly1305KeyFormatProto
        try {
            format = XChaCha20Poly1305KeyFormatProto.parseFrom(
                keyHandle.getValue(),
                ExtensionRegistryLite.getEmptyRegistry())
        } catch (e: InvalidProtocolBufferException) {
            // Protobuf decoding errors are rewrapped as GeneralSecurityException, with the
            // original kept as the cause, so callers handle one failure type.
            throw GeneralSecurityException("Parsing XChaCha20Poly1305Parameters failed: ", e)
        }
        // A format with version 1, for example, decodes without error but is still rejected here.
        if (format.getVersion() != 0) {
            throw GeneralSecurityException("Only version 0 parameters are accepted")
        }
        return XChaCha20Poly1305Parameters.create(XChaChaVariants.toVariant(keyHandle.getOutputPrefixType()))
    }

    /**
     * Unknown names at either level are skipped. parameterKey and parameterValue are read as
     * strings and templateVersion as a long. rolloutVariant is a nested object that must contain
     * both rolloutId and variantId.
     */
    override fun parseJson(reader: JsonReader): Any {
        val builder = RolloutRecord.Builder()

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "parameterKey" ->
                    builder.parameterKey = reader.nextString() ?: throw NullPointerException("Null parameterKey")

                "parameterValue" ->
                    builder.parameterValue = reader.nextString() ?: throw NullPointerException("Null parameterValue")

                "templateVersion" -> {
                    builder.templateVersion = reader.nextLong()
                    // Bit 1 of setFlags records that templateVersion was present, because a
                    // primitive long has no null value to mark absence.
                    builder.setFlags = builder.setFlags or 1
                }

                "rolloutVariant" -> {
                    reader.beginObject()
                    var rolloutId: String? = null
                    var variantId: String? = null
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "rolloutId" ->
                                rolloutId = reader.nextString() ?: throw NullPointerException("Null rolloutId")
                            "variantId" ->
                                variantId = reader.nextString() ?: throw NullPointerException("Null variantId")
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    // For an object holding only rolloutId, the message lists variantId; when both
                    // are absent, it lists rolloutId and then variantId.
                    if (rolloutId == null || variantId == null) {
                        val missing = StringBuilder()
                        if (rolloutId == null) missing.append(" rolloutId")
                        if (variantId == null) missing.append(" variantId")
                        throw IllegalStateException(
                            StringJoins.prepend(missing, "Missing required properties:")
                        )
                    }
                    builder.rolloutVariant = RolloutVariantRef(rolloutId, variantId)
                }

                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // build() judges whether the top-level fields are complete; this method enforces only the
        // two fields of the nested rollout variant.
        return builder.build()
    }

    /**
     * Kinds 11 and 13 each have their own registrar, and every other kind, including 12, falls to
     * the default one.
     */
    override fun getComponents(p0: Request2): Any? {
        return when (kind) {
            11 -> FirebaseSessionsRegistrar.a(p0)
            13 -> TransportRegistrar.c(p0)
            else -> FirebasePerfRegistrar.a(p0)
        }
    }

    override fun onCompleted(p0: Boolean) {
        FacebookSdk.h(p0)
    }

    /**
     * A non-list reply, null included, posts a channel error naming the onPermissionRequest
     * channel. A list with more than one element is an error reply: elements 0, 1 and 2 become the
     * code, message and details.
     */
    override fun reply(p0: Any?) {
        if (p0 is List<*>) {
            if (p0.size > 1) {
                EventDispatcher.dispatch(
                    FlutterError2(
                        code = p0[0] as String,
                        message = p0[1] as String,
                        details = p0[2] as String?
                    ))
            }
            // A list of zero or one element is a successful reply, so the method returns without
            // dispatching anything.
            return
        }
        WebViewChannelHandler.postChannelError(
            "channel-error",
            "Unable to establish connection on channel: " +
                    "'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onPermissionRequest'.",
            ""
        )
    }

    companion object {

        /**
         * Maps codes 1 to 9 onto 0 to 8 and codes 10 to 12 onto 20 to 22; for example, 10 gives
         * 20. toCode reverses this mapping.
         */
        @JvmStatic
        fun fromCode(requestCode: Int): Int = when (requestCode) {
            1 -> 0
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            6 -> 5
            7 -> 6
            8 -> 7
            9 -> 8
            10 -> 20
            11 -> 21
            12 -> 22
            else -> throw NullPointerException()
        }

        /**
         * Only codes 1 and 2 have names; like the other lookups here, any other code throws
         * NullPointerException.
         */
        @JvmStatic
        fun typeName(code: Int): String = when (code) {
            1 -> "EVENT"
            2 -> "META"
            else -> throw NullPointerException()
        }

        /**
         * Unmapped ordinals such as 9 or 19 return 0 instead of throwing, and fromCode in turn
         * rejects 0.
         */
        @JvmStatic
        fun toCode(ordinal: Int): Int = when (ordinal) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            7 -> 8
            8 -> 9
            20 -> 10
            21 -> 11
            22 -> 12
            else -> 0
        }

        /**
         * Covers the contiguous codes 1 to 12, and anything outside that range throws.
         */
        @JvmStatic
        fun uploadEligibilityName(code: Int): String = when (code) {
            1 -> "CLIENT_UPLOAD_ELIGIBILITY_UNKNOWN"
            2 -> "CLIENT_UPLOAD_ELIGIBLE"
            3 -> "MEASUREMENT_SERVICE_NOT_ENABLED"
            4 -> "ANDROID_TOO_OLD"
            5 -> "NON_PLAY_MODE"
            6 -> "SDK_TOO_OLD"
            7 -> "MISSING_JOB_SCHEDULER"
            8 -> "NOT_ENABLED_IN_MANIFEST"
            9 -> "CLIENT_FLAG_OFF"
            10 -> "SERVICE_FLAG_OFF"
            11 -> "PINNED_TO_SERVICE_UPLOAD"
            12 -> "MISSING_SGTM_SERVER_URL"
            else -> throw NullPointerException()
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun toFlag(arg: Int): Short = when (arg) {
            1 -> 0
            2 -> 1
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun scaleAndOffset(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
            // Uses integer arithmetic and multiplies before dividing. With value 7, numerator 3,
            // denominator 2 and offset 1, the result is 21 / 2 = 10, plus 1 = 11. Division
            // truncates toward zero, a zero denominator throws ArithmeticException, and a large
            // product can overflow Int.
            return value * numerator / denominator + offset
        }

        /**
         * Maps modes 1 to 3 to their names, and any other mode throws.
         */
        @JvmStatic
        fun inputModeName(mode: Int): String = when (mode) {
            1 -> "allow"
            2 -> "mask"
            3 -> "mask-user-input"
            else -> throw NullPointerException()
        }

        /**
         * Maps states 1 to 3 to their names, and any other state throws.
         */
        @JvmStatic
        fun connectionStateName(state: Int): String = when (state) {
            1 -> "connected"
            2 -> "not_connected"
            3 -> "maybe"
            else -> throw NullPointerException()
        }

    }
}
