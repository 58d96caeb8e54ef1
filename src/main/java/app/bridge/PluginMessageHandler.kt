/*
 * Bundles callbacks that share no state: serializing LegacyKmsEnvelopeAeadParameters into a Tink
 * KeyTemplate, passing an activity result to LoginButton, queuing a Flutter channel message as an
 * ActionTask on the Firebase plugin's cached thread pool, and a Task continuation with a fixed
 * result. The companion holds string-building helpers and lookups from ordinal to name.
 */
package app.bridge

import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadParameters
import aead.KmsEnvelopeAeadProtoConverter
import android.adservices.measurement.MeasurementManager
import android.graphics.ColorSpace
import androidx.activity.result.ActivityResultCallback
import com.facebook.CallbackManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.Parameters
import pigeon.ListReply
import firebaseapi.ActionTask
import pigeon.Messages
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.util.ArrayList
import java.util.UUID
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.ParametersSerializer

class PluginMessageHandler : ActivityResultCallback<Any>, BasicMessageChannel.MessageHandler<Any>,
    Continuation<Any?, Any>, ParametersSerializer.ParametersSerializationFunction<Parameters, ProtoParametersSerialization> {
    companion object {
        /**
         * 1 gives "handled" and 2 gives "unhandled". Any other ordinal throws
         * NullPointerException.
         */
        fun handledStatus(ordinal: Int) = when (ordinal) {
            1 -> "handled"
            2 -> "unhandled"
            else -> throw NullPointerException()
        }

        fun asMeasurementManager(value: Any?) = value as MeasurementManager?

        fun bt709Space() = ColorSpace.Named.BT709

        /**
         * The message argument is unused. Each call returns a new random UUID in its 36-character
         * text form.
         */
        fun randomUuidString(message: String?) = UUID.randomUUID().toString()

        /**
         * The builder is changed in place and its whole contents are returned. With a builder
         * holding "a", text "b" and c ':', the result is "ab:". A null text appends "null".
         */
        fun appendStringAndChar(stringBuilder: StringBuilder, text: String?, c: Char): String {
            stringBuilder.append(text)
            stringBuilder.append(c)
            return stringBuilder.toString()
        }

        fun appendThreeStrings(
            stringBuilder: StringBuilder,
            first: String?,
            second: String?,
            third: String?
        ): String {
            stringBuilder.append(first)
            stringBuilder.append(second)
            stringBuilder.append(third)
            return stringBuilder.toString()
        }

        /**
         * Unlike handledStatus, an unknown ordinal yields the string "null" instead of throwing.
         */
        fun modeName(ordinal: Int) = when (ordinal) {
            1 -> "LEGACY"
            2 -> "LATEST"
            else -> "null"
        }
    }

    /**
     * Returns -1 whatever the task's outcome.
     */
    override fun then(task: Task<Any?>): Any = -1

    override fun serializeParameters(keyParameters: Parameters): ProtoParametersSerialization {
        // Any other Parameters type throws ClassCastException here. The type URL written below is
        // the one that PermissionRequestHandler.parseParameters accepts.
        keyParameters as LegacyKmsEnvelopeAeadParameters
        val keysetHandle = KeyTemplate.newBuilder()
        keysetHandle.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")
        val proto = KmsEnvelopeAeadProtoConverter.formatFromParameters(keyParameters)
        keysetHandle.setValue(proto.toByteString())
        keysetHandle.setOutputPrefixType(KmsEnvelopeAeadProtoConverter.toOutputPrefixType(keyParameters.variant))
        return ProtoParametersSerialization.create(keysetHandle.build())
    }

    override fun onActivityResult(o: Any) {
        LoginButton.d(o as CallbackManager.ActivityResultParameters)
    }

    override fun onMessage(msg: Any?, reply: BasicMessageChannel.Reply<Any>) {
        val message = ArrayList<Any>()
        // msg[1] must be an Int used as an index into ActionKind.values(). An out-of-range index
        // throws before anything is queued.
        msg as ArrayList<*>
        // The work runs on the shared cached pool, so this returns at once. The answer is sent
        // later through ListReply.
        FlutterFirebasePlugin.cachedThreadPool.execute(
            ActionTask(
                msg[0] as Messages.AppInfo?,
                Messages.ActionKind.values()[msg[1] as Int],
                ListReply(message, reply),
                0
            )
        )
    }
}
