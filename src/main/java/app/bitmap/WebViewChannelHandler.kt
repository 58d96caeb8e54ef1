/*
 * Builds AES-EAX cipher objects from Tink keys and also serves as a Flutter channel reply handler
 * and a completion callback, each chosen by callbackId. constructPrimitive checks the mode and tag
 * size before passing the IV size, raw key bytes and output prefix to AesEaxCipher. reply decodes
 * a channel answer list into a FlutterError for EventDispatcher, or reports a missing connection
 * under the channel name that matches callbackId 8, 9 or any other value. The companion turns
 * small integer codes into names and appends values to string builders.
 */
package app.bitmap

import androidx.recyclerview.widget.RecyclerView
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.crypto.tink.Key
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import org.json.JSONException
import pigeon.FlutterError
import webview.WebViewClientPigeon
import events.EventDispatcher
import com.google.crypto.tink.util.Bytes
import keyaccess.keyData
import blocks.Block
import com.google.crypto.tink.aead.AesEaxKey
import cipher.AesEaxCipher
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.config.internal.TinkFipsUtil

class WebViewChannelHandler(@JvmField val callbackId: Int) : PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any>, FeatureManager.Callback, BasicMessageChannel.Reply<Any?> {

    /**
     * The block argument is accepted but not stored, so only callbackId affects behavior.
     */
    constructor(callbackId: Int, block: Block) : this(callbackId)

    /**
     * Throws GeneralSecurityException when only FIPS-approved algorithms are allowed. This check
     * runs before the key is read, so a null key in that mode fails with that exception and not
     * with NullPointerException.
     */
    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(input: Key?): Any {
        val key = input as AesEaxKey?
        if (!TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS.isCompatible())
            throw GeneralSecurityException("Can not use AES-EAX in FIPS-mode.")
        val parameters = key!!.parameters
        // Any tag size other than 16 bytes is rejected; for example, 12 yields a message ending in
        // "not 12".
        if (parameters.tagSizeBytes != 16) {
            val s = "AesEaxJce only supports 16 byte tag size, not " + parameters.tagSizeBytes
            throw GeneralSecurityException(s)
        }
        // A key value that is not Bytes fails here with ClassCastException.
        return AesEaxCipher(parameters.ivSizeBytes, (key.keyData.value as Bytes).toByteArray(), key.outputPrefix.toByteArray())
    }

    /**
     * Id 3 goes to AppEventsManager$start$1.m and any other id goes to InstrumentManager.a, with
     * the crash flag passed through.
     */
    override fun onCompleted(isCrashing: Boolean) {
        when (callbackId) {
            3 -> `AppEventsManager$start$1`.m(isCrashing)
            else -> InstrumentManager.a(isCrashing)
        }
    }

    override fun reply(message: Any?) {
        // callbackId only chooses which channel name appears in the connection error; all three
        // branches decode the reply the same way.
        when (callbackId) {
            8 -> {
                if (message is List<*>) {
                    // At least two entries marks an error triple of code, message and nullable
                    // details; a shorter list counts as success and is ignored.
                    if (message.size > 1) {
                        val code = message[0] as String
                        val detail = message[1] as String
                        val message1 = message[2] as String?
                        EventDispatcher.dispatch(FlutterError(code, detail, message1))
                    }
                } else {
                    // A reply that is not a list means the Dart side could not be reached on this
                    // channel.
                    app.bridge.WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.", "")
                }
            }
            9 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val detail = message[1] as String
                        val message1 = message[2] as String?
                        EventDispatcher.dispatch(FlutterError(code, detail, message1))
                    }
                } else {
                    app.bridge.WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebStorage.pigeon_newInstance'.", "")
                }
            }
            else -> {
                // Every id other than 8 and 9 is reported under the doUpdateVisitedHistory
                // channel.
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val detail = message[1] as String
                        val message1 = message[2] as String?
                        EventDispatcher.dispatch(FlutterError(code, detail, message1))
                        WebViewClientPigeon.WebViewClientArgs.state
                    } else {
                        WebViewClientPigeon.WebViewClientArgs.state
                    }
                } else {
                    app.bridge.WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory'.", "")
                    WebViewClientPigeon.WebViewClientArgs.state
                }
            }
        }
    }

    companion object {
        /**
         * Only codes 1 to 3 are mapped: 2 gives "synthetics" and 4 throws NullPointerException.
         */
        @JvmStatic
        fun sessionSourceName(id: Int): String {
            return when (id) {
                1 -> "user"
                2 -> "synthetics"
                3 -> "ci_test"
                else -> throw NullPointerException()
            }
        }

        /**
         * Same shape as sessionSourceName: 3 gives "maybe" and 0 throws NullPointerException.
         */
        @JvmStatic
        fun connectionStateName(id: Int): String {
            return when (id) {
                1 -> "connected"
                2 -> "not_connected"
                3 -> "maybe"
                else -> throw NullPointerException()
            }
        }

        /**
         * Must stay in step with ChannelCallbackHandler.platformName, which maps the same seven
         * codes.
         */
        @JvmStatic
        fun platformName(id: Int): String {
            return when (id) {
                1 -> "android"
                2 -> "ios"
                3 -> "browser"
                4 -> "flutter"
                5 -> "react-native"
                6 -> "unity"
                7 -> "kotlin-multiplatform"
                else -> throw NullPointerException()
            }
        }

        /**
         * Mutates the given builder by appending the receiver's C() result, then returns the
         * builder's full contents, including what it held before.
         */
        @JvmStatic
        fun RecyclerView.appendViewText(prefix: StringBuilder): String {
            prefix.append(this.C())
            return prefix.toString()
        }

        /**
         * Returns the builder, not a string, so callers can keep appending; 5 with "[" and "]"
         * holds "[5]".
         */
        @JvmStatic
        fun Int.buildIntStrings(prefix: String, suffix: String): StringBuilder {
            return StringBuilder(prefix)
                .append(this)
                .append(suffix)
        }

        /**
         * Forwards to i_2.a with the message wrapped in a new StringBuilder, and tag and level
         * pass through unchanged.
         */
        @JvmStatic
        fun logJsonException(message: String, exception: JSONException, tag: String, level: Int) {
            com.onetrust.otpublishers.headless.Internal.Helper.i_2
                .a(exception, StringBuilder(message), tag, level)
        }
    }
}
