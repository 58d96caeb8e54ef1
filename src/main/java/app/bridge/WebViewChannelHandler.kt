/*
 * Combines a Tink parser for legacy KMS AEAD keys, a Flutter reply handler for the
 * JavaScriptChannel.postMessage channel, a Task continuation with a fixed result, a supplier that
 * reads ComposeInterfaceHolder, and an observer that ignores its builder. The companion maps
 * category ordinals to lowercase keys and uppercase constants. It also holds postChannelError,
 * which the reply methods of PermissionRequestHandler and ResourceChannelHandler call as well.
 */
package app.bridge

import com.google.crypto.tink.aead.LegacyKmsAeadKey
import com.google.crypto.tink.aead.LegacyKmsAeadParameters
import aead.KmsAeadVariants as KmsAeadProtoConverter
import android.adservices.measurement.MeasurementManager
import android.graphics.ColorSpace
import android.hardware.camera2.CameraCharacteristics
import com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors.ObjectSupplier
import com.solraren.android.internal.features.initialize.ComposeInterfaceHolder
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import crypto.Configuration
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import com.google.crypto.tink.Key
import com.google.crypto.tink.proto.KmsAeadKey
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.Serialization
import com.google.crypto.tink.internal.ProtoKeySerialization
import webview.FlutterError2

class WebViewChannelHandler :
    BasicMessageChannel.Reply<Any>, Continuation<Any?, Any>, ObjectSupplier<Any>, Configuration.Builder.Observer,
    KeyParser.KeyParsingFunction<Serialization> {
    companion object {
        /**
         * Ordinals run from 1 to 8; for example, 3 gives "console". An unknown ordinal throws
         * NullPointerException.
         */
        fun getCategoryKey(ordinal: Int) = when (ordinal) {
            1 -> "network"
            2 -> "source"
            3 -> "console"
            4 -> "logger"
            5 -> "agent"
            6 -> "webview"
            7 -> "custom"
            8 -> "report"
            else -> throw NullPointerException()
        }

        fun linearExtendedSrgbSpace() = ColorSpace.Named.LINEAR_EXTENDED_SRGB

        fun torchStrengthMaxLevelKey() = CameraCharacteristics.FLASH_TORCH_STRENGTH_MAX_LEVEL

        fun measurementManagerClass(): Class<*> = MeasurementManager::class.java

        /**
         * Appends the decimal value and then the suffix, and returns the whole builder. A builder
         * holding "x" with 7 and "px" yields "x7px". A null suffix appends "null".
         */
        fun appendIntAndString(value: Int, suffix: String?, stringBuilder: StringBuilder): String {
            stringBuilder.append(value)
            stringBuilder.append(suffix)
            return stringBuilder.toString()
        }

        fun postChannelError(code: String?, message: String?, details: String?) {
            Result.failure<Unit>(FlutterError2(code, message, details))
        }

        /**
         * Gives the uppercase form of getCategoryKey for the same ordinal; for example, 3 gives
         * "CONSOLE". An unknown ordinal yields the string "null" instead of throwing.
         */
        fun getCategoryConstant(ordinal: Int) = when (ordinal) {
            1 -> "NETWORK"
            2 -> "SOURCE"
            3 -> "CONSOLE"
            4 -> "LOGGER"
            5 -> "AGENT"
            6 -> "WEBVIEW"
            7 -> "CUSTOM"
            8 -> "REPORT"
            else -> "null"
        }
    }

    /**
     * Returns 403 whatever the task's outcome.
     */
    override fun then(task: Task<Any?>): Any = 403

    /**
     * access is unused. A serialization that is not a ProtoKeySerialization throws
     * ClassCastException, and a wrong type URL throws IllegalArgumentException before parsing.
     */
    override fun parseKey(keySerialization: Serialization, access: SecretKeyAccess?): Key {
        val serialization = keySerialization as ProtoKeySerialization
        if (serialization.typeUrl != "type.googleapis.com/google.crypto.tink.KmsAeadKey") {
            throw IllegalArgumentException("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseKey")
        }
        try {
            val keyProto = KmsAeadKey.parseFrom(serialization.value, ExtensionRegistryLite.getEmptyRegistry())
            // This is thrown inside the try but is not caught, because the catch only handles
            // InvalidProtocolBufferException.
            if (keyProto.version != 0) {
                throw GeneralSecurityException("KmsAeadKey are only accepted with version 0, got $keyProto")
            }
            // Only the key URI is taken from the key's params. The variant comes from the
            // serialization's output prefix type, and the ID requirement is carried over as it is,
            // or as null.
            val keyUri = keyProto.params.keyUri
            val variant = KmsAeadProtoConverter.toVariant(serialization.outputPrefixType)
            return LegacyKmsAeadKey.create(LegacyKmsAeadParameters.create(keyUri, variant), serialization.idRequirementOrNull)
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing KmsAeadKey failed: ", e)
        }
    }

    override fun accept(builder: Configuration.Builder) {}

    /**
     * Reads the holder's current value on each call rather than keeping it.
     */
    override fun get(): Any? = ComposeInterfaceHolder.composeInterface.value

    /**
     * Unlike the other two reply handlers, an error list here goes to postChannelError instead of
     * EventDispatcher. A value that is not a list reports a channel-error for the postMessage
     * channel.
     */
    override fun reply(o: Any?) {
        if (o is List<*>) {
            if (o.size > 1) {
                postChannelError(o[0] as String, o[1] as String, o[2] as String?)
            } else {
                // Success result; nothing is reported.
            }
        } else postChannelError(
            "channel-error",
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage'.",
            ""
        )
    }
}
