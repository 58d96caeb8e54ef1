/*
 * Implements three unrelated callback interfaces in one stateless class. As a Tink parameters
 * parser, it turns a serialized AES-GCM key template into AesGcmParameters. As a Flutter
 * message-channel reply, it reacts to list and non-list replies. As a Play services task
 * continuation, it unwraps a TaskResult into a new completed task. Companion helpers do small
 * integer arithmetic, return the CIE Lab named color space and map numeric codes to fixed names.
 */
package app.channel

import com.google.crypto.tink.aead.AesGcmParameters
import android.graphics.ColorSpace
import app.bridge.WebViewChannelHandler
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.ParametersParser
import com.google.crypto.tink.Parameters
import pigeon.FlutterError2
import com.google.crypto.tink.proto.AesGcmKeyFormat
import results.TaskResult

class AesGcmSerializer : ParametersParser.ParametersParsingFunction<ProtoParametersSerialization>, Continuation<Any?, Any?>,
    BasicMessageChannel.Reply<Any?> {

    /**
     * Fails in one of three ways: a wrong type URL throws IllegalArgumentException, while a
     * malformed payload or a nonzero version throws GeneralSecurityException.
     */
    override fun parseParameters(handle: ProtoParametersSerialization): Parameters {
        val k = handle.keyTemplate
        if (k.typeUrl != "type.googleapis.com/google.crypto.tink.AesGcmKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to AesGcmProtoSerialization.parseParameters: " + k.typeUrl
            )
        }
        try {
            // Parses with the empty extension registry, so only fields defined in AesGcmKeyFormat
            // itself are read.
            val format: AesGcmKeyFormat = AesGcmKeyFormat.parseFrom(
                k.value,
                ExtensionRegistryLite.getEmptyRegistry()
            )
            if (format.version != 0) {
                throw GeneralSecurityException("Only version 0 parameters are accepted")
            }
            val keyParametersBuilder = AesGcmParameters.builder()
            keyParametersBuilder.setKeySizeBytes(format.keySize)
            keyParametersBuilder.setDefaults()
            keyParametersBuilder.reset()
            // Derives the id requirement from the template's own id requirement bytes through
            // Hashing.fromBytes, so it is set after the size-related builder calls.
            keyParametersBuilder.idRequirement = Hashing.fromBytes(k.idRequirementBytes())
            return keyParametersBuilder.build()
        } catch (z: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesGcmParameters failed: ", z)
        }
    }

    override fun reply(obj: Any?) {
        // A list with more than one element is read as error code and message at indices 0 and 1,
        // with nullable details at index 2.
        if (obj is List<*>) {
            if (obj.size > 1) {
                Result.failure<Unit>(
                    FlutterError2(
                        obj[0] as String,
                        obj[1] as String, obj[2] as String?
                    )
                )
            }
        } else {
            // Any non-list reply, including null, posts a channel-error naming the
            // SslCertificateDName pigeon_newInstance channel, with empty details.
            WebViewChannelHandler.postChannelError(
                "channel-error",
                "Unable to establish connection on channel: '" + "dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.pigeon_newInstance" + "'.",
                ""
            )
        }
    }

    companion object {

        @JvmStatic
        fun combineOffsets(first: Int, second: Int, subtrahend: Int, addend: Int): Int {
            // Worked example: combineOffsets(2, 3, 1, 4) is 2 + 3 - 1 + 4 = 8.
            val sum = first + second
            return sum - subtrahend + addend
        }

        @JvmStatic
        fun scaledMax(a: Int, b: Int, d: Int, offset: Int, clamp: Int): Int {
            // The division truncates toward zero before the offset is added. For example, a=7,
            // b=3, d=2, offset=1, clamp=5 gives 21/2 = 10, plus 1 is 11, and max(11, 5) is 11.
            return maxOf((a * b) / d + offset, clamp)
        }

        @JvmStatic
        fun labColorSpace(): ColorSpace.Named {
            return ColorSpace.Named.CIE_LAB
        }

        @JvmStatic
        fun toScriptTypeName(type: Int): String {
            // Codes 1 through 6 are the only accepted values; any other code throws
            // NullPointerException instead of returning a name.
            return when (type) {
                1 -> "user-callback"
                2 -> "event-listener"
                3 -> "resolve-promise"
                4 -> "reject-promise"
                5 -> "classic-script"
                6 -> "module-script"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun toAppStateName(state: Int): String {
            // Codes 1 through 4 are the only accepted values; any other code throws
            // NullPointerException.
            return when (state) {
                1 -> "NONE"
                2 -> "FOREGROUND"
                3 -> "BACKGROUND"
                4 -> "APPLICATION_LAUNCH"
                else -> throw NullPointerException()
            }
        }

    }

    override fun then(task: Task<Any?>): Any? {
        // On success, the task's result must be a TaskResult; its value() becomes the result of a
        // new completed task. On failure, the original exception is carried into a failed task.
        if (task.isSuccessful) {
            return Tasks.forResult(
                ((task.result) as TaskResult).value()
            )
        } else {
            return Tasks.forException<Any?>(task.exception!!)
        }
    }
}
