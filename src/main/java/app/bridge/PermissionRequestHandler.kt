/*
 * Gathers unrelated callbacks on one class that has no fields: parsing Tink key templates for KMS
 * envelope AEAD keys, reading from SQLite the transport contexts that have events, handing a
 * Flutter channel message to the Firebase plugin's cached thread pool, and turning a channel reply
 * into a FlutterError2 event. Nothing is shared between the methods, so they can be called in any
 * order. The companion maps 1-based ordinals to names.
 */
package app.bridge

import aead.KmsEnvelopeAeadProtoConverter
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.ColorSpace
import androidx.camera.core.imagecapture.a0_2
import com.solraren.android.core.features.config.ConfigRetrieverCallback
import com.solraren.android.internal.features.initialize.c_2
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.Parameters
import firebaseapi.AppReply
import firebaseapi.FirebaseMessages
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Locale
import persistence.EventStore
import com.google.crypto.tink.proto.KmsEnvelopeAeadKeyFormat
import results.EventDispatcher
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.ParametersParser
import webview.FlutterError2

class PermissionRequestHandler() :
    BasicMessageChannel.MessageHandler<Any>, BasicMessageChannel.Reply<Any>,
    EventStore.Function, ConfigRetrieverCallback, ParametersParser.ParametersParsingFunction<ProtoParametersSerialization> {

    // Accepts an argument that is not used.
    constructor(ignored: Any?) : this()

    companion object {
        // Ordinals are 1-based, so 2 gives "GET" and 9 gives "CONNECT". A 0 or anything above 9
        // throws NullPointerException rather than returning a default.
        fun httpMethodName(ordinal: Int) = when (ordinal) {
            1 -> "POST"
            2 -> "GET"
            3 -> "HEAD"
            4 -> "PUT"
            5 -> "DELETE"
            6 -> "PATCH"
            7 -> "TRACE"
            8 -> "OPTIONS"
            9 -> "CONNECT"
            else -> throw NullPointerException()
        }

        fun hardwareBitmapConfig(): Bitmap.Config = Bitmap.Config.HARDWARE

        fun bt2020Space(): ColorSpace.Named = ColorSpace.Named.BT2020

        // Only text and targetLocale affect the result, and the other three arguments are ignored.
        // For example, "ABC" with Locale.ROOT gives "abc" whatever the other arguments hold.
        fun toLowerCaseWithLocale(
            locale: Locale,
            localeExpression: String?,
            text: String,
            targetLocale: Locale,
            resultExpression: String?
        ): String = text.lowercase(targetLocale)
    }

    override fun parseParameters(serialization: ProtoParametersSerialization): Parameters {
        val template = serialization.keyTemplate
        // The type URL is checked before any bytes are parsed. A template for another key type
        // therefore fails with IllegalArgumentException, while bad bytes for the right type fail
        // with GeneralSecurityException below.
        if (template.typeUrl != "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey") {
            throw IllegalArgumentException("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseParameters: " + template.typeUrl)
        }
        val format = try {
            KmsEnvelopeAeadKeyFormat.parseFrom(
                template.value,
                ExtensionRegistryLite.getEmptyRegistry()
            )
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing KmsEnvelopeAeadKeyFormat failed: ", e)
        }
        return KmsEnvelopeAeadProtoConverter.parametersFromFormat(format, template.outputPrefixType)
    }

    override fun apply(t: Any?): Any {
        // t must be a SQLiteDatabase or the cast throws. The join keeps only contexts that at
        // least one event refers to, and distinct makes a context with many events appear once.
        // TransportContextsReader turns the rows into the returned list.
        val bridge: Any = EventStore.tryWithCursor(
            (t as SQLiteDatabase).rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                emptyArray()
            ),
            TransportContextsReader()
        ) as List<*>
        return bridge
    }

    override fun onConfigRetrieved() {
        c_2.a()
    }

    override fun onMessage(msg: Any?, reply: BasicMessageChannel.Reply<Any>) {
        val message = ArrayList<Any>()
        // msg must be a list whose first element is an AppDescriptor or null. The method returns
        // at once, and AppReply answers later using the still-empty list.
        FlutterFirebasePlugin.cachedThreadPool.execute(
            a0_2(
                1,
                (msg as ArrayList<*>)[0] as FirebaseMessages.AppDescriptor?,
                AppReply(message, reply)
            )
        )
    }

    /**
     * A list with more than one element is read as code, message and details and is dispatched as
     * FlutterError2. An empty or one-element list is a success and does nothing. Any other value
     * reports a channel-error for the PermissionRequest channel.
     */
    override fun reply(o: Any?) {
        if (o is List<*>) {
            if (o.size > 1) {
                EventDispatcher.dispatch(FlutterError2(o[0] as String, o[1] as String, o[2] as String?))
            }
        } else {
            WebViewChannelHandler.postChannelError(
                "channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PermissionRequest.pigeon_newInstance'.",
                ""
            )
        }
    }
}
