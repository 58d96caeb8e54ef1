/*
 * Converts ChaCha20-Poly1305 keys to and from Tink's proto key serialization, and handles replies
 * from Flutter webview message channels. serializeKey writes the key bytes, the output prefix and
 * the ID requirement into a ProtoKeySerialization under a fixed type URL, which
 * CookieManagerChannelHandler.parseKey checks when reading it back. The variant field chosen at
 * construction only decides which channel name reply puts in its error text. The other callbacks
 * forward to static helpers or turn a task's outcome into an already-completed task. The companion
 * maps small integers to GraphQL-style operation names and back.
 */
package app.channel

import com.google.crypto.tink.aead.ChaCha20Poly1305Key
import androidx.camera.camera2.pipe.FrameReference
import androidx.camera.camera2.pipe.internal.FrameDistributor
import app.bridge.WebViewChannelHandler
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.internal.KeySerializer
import com.google.crypto.tink.internal.ProtoKeySerialization
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import com.google.crypto.tink.Key
import com.google.crypto.tink.proto.ChaCha20Poly1305Key as ChaChaKeyMessage
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.SecretKeyAccess
import keyaccess.bytes
import keyaccess.secret
import webview.FlutterError2

/**
 * variant is read only by reply, where 8 selects the ConsoleMessage channel text and any other
 * value selects the onPageCommitVisible text.
 */
class ConsoleMessageChannelHandler(val variant: Int) : KeySerializer.KeySerializationFunction<Key, ProtoKeySerialization>, FrameDistributor.FrameStartedListener,
    Continuation<Any?, Any?>, FeatureManager.Callback, BasicMessageChannel.Reply<Any?> {

    constructor(variant: Int, callback: (Result<Unit>) -> Unit) : this(variant)

    @Throws(GeneralSecurityException::class)
    override fun serializeKey(key: Key, access: SecretKeyAccess?): ProtoKeySerialization {
        // This runs before any raw key bytes are read; requireAccess throws
        // GeneralSecurityException when access is null.
        SecretKeyAccess.requireAccess(access)
        // Any other Key type fails here with ClassCastException.
        val chaChaKey = key as ChaCha20Poly1305Key
        val builder = ChaChaKeyMessage.newBuilder()
        val keyBytes = chaChaKey.secret.bytes.toByteArray()
        // The whole array is copied, from offset 0 through keyBytes.size.
        val keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.size)
        builder.setKeyValue(keyValue)
        val serializedKey = builder.build().toByteString()
        // The prefix type comes from the key's parameters variant; parseKey maps it back with
        // ChaChaSerialization.toVariant.
        val outputPrefix = ChaChaSerialization.toOutputPrefix(chaChaKey.parameters.variant)
        // This can be null and is passed on unchanged, so parsing the result gives the same ID
        // requirement.
        val idRequirement = chaChaKey.idRequirementOrNull
        // The type URL must match, character for character, the string that parseKey compares
        // against.
        return ProtoKeySerialization.create(
            "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", serializedKey,
            KeyData.KeyMaterialType.SYMMETRIC, outputPrefix, idRequirement
        )
    }

    override fun onCompleted(enabled: Boolean) {
        `AppEventsManager$start$1`.d(enabled)
    }

    override fun onFrameStarted(frameReference: FrameReference) {
        FrameDistributor.a(frameReference)
    }

    override fun reply(message: Any?) {
        when (variant) {
            8 -> {
                if (message is List<*>) {
                    // Only a list with more than one element is read as an error of code, message
                    // and details, and the details slot is cast as a nullable String.
                    if (message.size > 1) {
                        Result.failure<Unit>(FlutterError2(message[0] as String, message[1] as String, message[2] as String?))
                    }
                } else {
                    // Any reply that is not a List, null included, posts a channel-error naming
                    // the ConsoleMessage channel.
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.",
                        ""
                    )
                }
            }
            else -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        Result.failure<Unit>(FlutterError2(message[0] as String, message[1] as String, message[2] as String?))
                    }
                } else {
                    // Reached only when variant is not 8, so the error names the
                    // onPageCommitVisible channel.
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible'.",
                        ""
                    )
                }
            }
        }
    }

    /**
     * The source task's result is dropped; success gives a completed task holding null, and
     * failure gives a failed task carrying the same exception.
     */
    override fun then(task: Task<Any?>): Any? {
        return if (task.isSuccessful) {
            Tasks.forResult<Any?>(null)
        } else {
            // A failed task is expected to have an exception; if it is null, !! throws
            // NullPointerException.
            Tasks.forException<Any?>(task.exception!!)
        }
    }

    companion object {
        @JvmStatic
        fun operationTypeName(variant: Int): String {
            when (variant) {
                1 -> return "query"
                2 -> return "mutation"
                3 -> return "subscription"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun buildNumberPair(prefix: String, first: Int, second: Int, separator: String?, suffix: String?): StringBuilder {
            return StringBuilder(prefix).append(first).append(separator).append(second).append(suffix)
        }

        @JvmStatic
        fun orientationName(variant: Int): String {
            when (variant) {
                1 -> return "PORTRAIT_UP"
                2 -> return "PORTRAIT_DOWN"
                3 -> return "LANDSCAPE_LEFT"
                4 -> return "LANDSCAPE_RIGHT"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun parseOperationType(name: String?): Int {
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            if (name == "QUERY") {
                return 1
            }
            if (name == "MUTATION") {
                return 2
            }
            // Any name other than the three listed ends here, with the rejected name added to the
            // message.
            if (name != "SUBSCRIPTION") {
                throw IllegalArgumentException("No enum constant com.datadog.android.rum.model.ResourceEvent.OperationType." + name)
            }
            return 3
        }
    }
}
