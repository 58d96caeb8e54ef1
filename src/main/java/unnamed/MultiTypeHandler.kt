/*
 * Gathers several unrelated callback implementations in one class. Where a shared interface needs
 * more than one behaviour, the constructor's kind value picks it. The methods cover key parsing,
 * encoder creation, JSON decoding, component creation, channel replies and cache lookups. They
 * share no state besides kind, so they can be called in any order. The companion object holds
 * small static helpers for turning codes into names and for building strings.
 */
package unnamed

import com.google.crypto.tink.aead.XChaCha20Poly1305Key
import android.util.Base64
import android.util.JsonReader
import androidx.camera.video.internal.encoder.Encoder
import androidx.camera.video.internal.encoder.EncoderConfig
import androidx.camera.video.internal.encoder.EncoderFactory
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.video.internal.encoder.InvalidConfigException
import callbacks.Block
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import documents.Hashing
import webview.FlutterError2
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.c0_2
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.HashMap
import java.util.concurrent.Executor
import com.google.crypto.tink.Key
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection
import results.Results
import parsing.ReportJsonTransform.AllocationReader
import com.google.crypto.tink.proto.XChaCha20Poly1305Key as XChaCha20Poly1305KeyProto
import kotlin.reflect.KClass
import report.Allocation
import report.Encoding
import keyaccess.AesGcmKeyWrapper
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.util.Bytes
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.Serialization
import com.google.crypto.tink.internal.ProtoKeySerialization
import app.channel.ErrorMessages
import app.channel.KeyEncoder
import app.bridge.WebViewChannelHandler

// kind selects the behaviour of create() and reply().
class MultiTypeHandler(@JvmField val kind: Int) :
    KeyParser.KeyParsingFunction<Serialization>,
    EncoderFactory,
    Continuation<Any?, Any?>,
    AllocationReader,
    BasicMessageChannel.Reply<Any?>,
    ComponentFactory<Any?> {

    /**
     * This constructor ignores block and keeps only kind.
     */
    constructor(kind: Int, block: Block) : this(kind)

    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: Serialization, access: SecretKeyAccess?): Key {
        // The access check runs before any parsing, so a caller without secret access fails even
        // on well-formed input.
        SecretKeyAccess.requireAccess(access)
        // Any serialization that is not a ProtoKeySerialization fails here with
        // ClassCastException.
        val protoSerialization = serialization as ProtoKeySerialization
        // Only an exact type URL match is accepted, and a mismatch raises
        // IllegalArgumentException, not GeneralSecurityException.
        if (protoSerialization.typeUrl != "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key") {
            throw IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseKey")
        }
        return try {
            // Malformed bytes raise InvalidProtocolBufferException, which the catch below turns
            // into GeneralSecurityException.
            val proto = XChaCha20Poly1305KeyProto.parseFrom(
                protoSerialization.value,
                ExtensionRegistryLite.getEmptyRegistry()
            )
            // Any nonzero version is rejected, even when the key bytes parsed without error.
            if (proto.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val parseVariant =
                KeyEncoder.parseVariant(protoSerialization.outputPrefixType)
            val toByteArray = proto.keyValue.toByteArray()
            // Bytes.copyFrom copies the array, so later writes to toByteArray do not reach the
            // key.
            val secret = AesGcmKeyWrapper(Bytes.copyFrom(toByteArray))
            // The ID requirement is passed through as given and is null when the serialization
            // carries none.
            XChaCha20Poly1305Key.create(
                parseVariant,
                secret,
                protoSerialization.idRequirementOrNull
            )
        } catch (e: InvalidProtocolBufferException) {
            // The parse error is not attached as a cause, so only this message reaches the caller.
            throw GeneralSecurityException("Parsing XChaCha20Poly1305Key failed")
        }
    }

    @Throws(InvalidConfigException::class)
    override fun createEncoder(
        executor: Executor,
        config: EncoderConfig,
        type: Int
    ): Encoder {
        // Each call builds a new encoder, and a config it cannot use surfaces as
        // InvalidConfigException.
        return EncoderImpl(executor, config, type)
    }

    @Throws(IOException::class)
    override fun readAllocation(reader: JsonReader): Any? {
        // Zero is a valid baseAddress or size, so a zero value cannot show that a field was
        // missing; bits records that instead, while name and uuid use null.
        var name: String? = null
        var size = 0L
        var baseAddress = 0L
        var uuid: String? = null
        // Bit 1 marks a read baseAddress, bit 2 a read size.
        var bits = 0
        reader.beginObject()
        // Unknown keys are skipped, so extra fields are tolerated, and a repeated key overwrites
        // its earlier value.
        while (reader.hasNext()) {
            val key = reader.nextName()
            when (key) {
                "baseAddress" -> {
                    baseAddress = reader.nextLong()
                    bits = bits or 1
                }
                "uuid" -> {
                    // uuid is optional and stays null when absent. Its base64 text is decoded
                    // without line wrapping and read in Encoding.CHARSET, and invalid base64 makes
                    // Base64.decode throw IllegalArgumentException.
                    val bytes = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                    uuid = String(bytes, Encoding.CHARSET)
                }
                "name" -> {
                    val nextString = reader.nextString()
                    if (nextString != null) {
                        name = nextString
                    } else {
                        throw NullPointerException("Null name")
                    }
                }
                "size" -> {
                    size = reader.nextLong()
                    bits = bits or 2
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // For example, an object with baseAddress and name but no size leaves bits at 1, so this
        // check fails and only " size" is appended below.
        if (bits == 3 && name != null) {
            return Allocation(baseAddress, size, name, uuid)
        }
        val sb = StringBuilder()
        if (bits and 1 == 0) {
            sb.append(" baseAddress")
        }
        if (bits and 2 == 0) {
            sb.append(" size")
        }
        if (name == null) {
            sb.append(" name")
        }
        // The message lists each missing field, each one led by a space.
        throw IllegalStateException(ErrorMessages.concat(sb, "Missing required properties:"))
    }

    override fun create(container: ComponentContainer): Any? {
        return when (kind) {
            // Only kind 12 gives the AbtRegistrar result, and every other kind, 10 included, falls
            // to TransportRegistrar.
            12 -> AbtRegistrar.a(container)
            else -> TransportRegistrar.a(container)
        }
    }

    override fun reply(reply: Any?) {
        // Kind 10 answers for the geolocation-permissions channel, and any other kind answers for
        // the console-message channel.
        when (kind) {
            10 -> {
                if (reply is List<*>) {
                    // A list with fewer than two entries counts as success, and nothing is done.
                    if (reply.size > 1) {
                        // Entries 0 and 1 must be strings or the cast throws, while entry 2 may be
                        // null.
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        Results.createFailure(FlutterError2(code, message, details))
                    }
                } else {
                    // Any reply that is not a list, null included, is treated as a failed
                    // connection.
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.",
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
                        Results.createFailure(FlutterError2(code, message, details))
                    }
                } else {
                    WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onConsoleMessage'.",
                        ""
                    )
                }
                c0_2.b_2.h
            }
        }
    }

    @Throws(FirebaseFirestoreException::class)
    override fun then(task: Task<Any?>): Any? {
        // The cast assumes the task produced a Hashing, so any other result type throws
        // ClassCastException.
        val result = task.result as Hashing
        if (result.isFoundDocument()) {
            return result
        }
        // A document that is neither found nor known to be missing means the cache cannot answer,
        // so UNAVAILABLE is thrown rather than returning null.
        if (!result.isNoDocument()) {
            throw FirebaseFirestoreException(
                "Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)",
                FirebaseFirestoreException.Code.UNAVAILABLE
            )
        }
        // A document known to be missing gives null, not an exception.
        return null
    }

    companion object {
        @JvmStatic
        fun deviceTypeName(type: Int): String {
            // Only codes 1 to 7 have names, and 0, negative or larger codes throw
            // NullPointerException.
            return when (type) {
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
        fun lifecycleStateName(state: Int): String {
            // Only states 1 to 5 have names, and any other value throws NullPointerException.
            return when (state) {
                1 -> "active"
                2 -> "passive"
                3 -> "hidden"
                4 -> "frozen"
                5 -> "terminated"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun putAndStartBuilder(
            map: HashMap<Any?, Any?>,
            key: String?,
            value: Boolean?,
            text: String?
        ): StringBuilder {
            // The value is stored under key before the builder is made, so the map changes even if
            // building fails, and an existing entry for key is replaced.
            map[key] = value
            return StringBuilder(text)
        }

        @JvmStatic
        fun appendLong(builder: StringBuilder, prefix: String?, value: Long, suffix: String?) {
            // For example, prefix "a=", value 5 and suffix ";" append "a=5;" to the builder.
            builder.append(prefix)
            builder.append(value)
            builder.append(suffix)
        }

        @JvmStatic
        fun isClassOf(classRef: KClass<*>?, message: String?, type: Class<*>?): Boolean {
            // A null classRef throws here, with message as the error text, before any comparison.
            Intrinsics.checkNotNull(classRef, message)
            // Returns true only when classRef is the Kotlin class for the given Java class.
            return classRef == Reflection.getOrCreateKotlinClass(type)
        }
    }
}
