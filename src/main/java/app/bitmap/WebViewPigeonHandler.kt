/*
 * Implements a mapping function, a feature callback, a task success listener and a channel reply
 * in one object, whose only state is the id given at construction. The id matters only to reply,
 * where it picks which channel name a connection error reports. The companion adds independent
 * static helpers for lookups, size sums, casts and string building.
 */
package app.bitmap

import android.graphics.Insets
import android.hardware.biometrics.BiometricManager
import androidx.camera.core.impl.utils.RedirectableLiveData
import app.bridge.WebViewChannelHandler
import app.utils.TaskResult
import blocks.Block
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.protobuf.CodedOutputStream
import com.google.android.gms.tasks.OnSuccessListener
import androidx.arch.core.util.Function
import io.flutter.plugin.common.BasicMessageChannel
import webview.FlutterError2

class WebViewPigeonHandler(id: Int) : Function<Any?, Any?>, FeatureManager.Callback, OnSuccessListener<Any?>,
    BasicMessageChannel.Reply<Any?> {
    val handlerId: Int

    init {
        this.handlerId = id
    }

    /**
     * The block argument is discarded, and only the id is kept.
     */
    constructor(id: Int, block: Block?) : this(id)

    override fun apply(p0: Any?): Any? {
        return RedirectableLiveData.mapValue(p0)
    }

    override fun onCompleted(completed: Boolean) {
        `AppEventsManager$start$1`.onFeatureToggled(completed)
    }

    /**
     * Any result that is not a TaskResult, null included, fails the cast before complete is
     * called.
     */
    override fun onSuccess(p0: Any?) {
        (p0 as TaskResult).complete()
    }

    override fun reply(reply: Any?) {
        // Both branches parse the reply the same way. Id 11 reports a non-list reply against the
        // WebSettingsCompat pigeon_newInstance channel, and any other id reports it against the
        // onReceivedSslError channel.
        if (handlerId == 11) {
            val replyWrapped = reply as? List<Any?>
            if (replyWrapped != null) {
                if (replyWrapped.size > 1) {
                    // A list of two or more elements is read as code, message and details, and a
                    // shorter list is ignored.
                    Result.failure<Unit>(
                        FlutterError2(
                            replyWrapped[0] as String,
                            replyWrapped[1] as String,
                            replyWrapped[2] as String?
                        )
                    )
                }
            } else {
                WebViewChannelHandler.postChannelError(
                    "channel-error",
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebSettingsCompat.pigeon_newInstance'.",
                    ""
                )
            }
        } else {
            val replyWrapped = reply as? List<Any?>
            if (replyWrapped != null) {
                if (replyWrapped.size > 1) {
                    Result.failure<Unit>(
                        FlutterError2(
                            replyWrapped[0] as String,
                            replyWrapped[1] as String,
                            replyWrapped[2] as String?
                        )
                    )
                }
            } else {
                WebViewChannelHandler.postChannelError(
                    "channel-error",
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError'.",
                    ""
                )
            }
        }
    }

    companion object {

        @JvmStatic
        fun getResourceTypeName(id: Int): String {
            // Ids 1 through 11 map to fixed labels; anything else, including 0 and negative
            // values, throws NullPointerException.
            return when(id) {
                1 -> "document"
                2 -> "xhr"
                3 -> "beacon"
                4 -> "fetch"
                5 -> "css"
                6 -> "js"
                7 -> "image"
                8 -> "font"
                9 -> "media"
                10 -> "other"
                11 -> "native"
                else -> {
                    throw NullPointerException()
                }
            }

        }

        @JvmStatic
        fun hashOf(i: Int, _urlhash: Int, i2: Int): Int {
            // computeUInt32SizeNoTag gives the varint byte length of i, treating negative values
            // as unsigned, which takes 5 bytes. For i = 300, _urlhash = 5 and i2 = 7, the result
            // is 2 + 5 + 7 = 14.
            return CodedOutputStream.computeUInt32SizeNoTag(i) + _urlhash + i2
        }

        @JvmStatic
        fun getBottom(insets: Insets): Int {
            return insets.bottom
        }

        @JvmStatic
        fun asBiometricManager(biometricPrompt: Any?) :BiometricManager? {
            // A null argument returns null, and any other value that is not a BiometricManager
            // throws ClassCastException.
            return biometricPrompt as BiometricManager?
        }

        @JvmStatic
        fun appendStrings(sb : StringBuilder, domain: String, extra: String) :String {
            // The builder is changed, and the returned string holds its whole content, not only
            // the two appended parts: with sb holding "a", the arguments "b" and "c" return "abc".
            return sb.append(domain).append(extra).toString()
        }

        @JvmStatic
        fun appendBoolChar(sb: StringBuilder, myHost: Boolean, char: Char): String {
            // The Boolean is written as true or false, so false with '!' appends "false!".
            return sb.append(myHost).append(char).toString()
        }

        @JvmStatic
        fun appendLong(second:Long, vocab :String) :String {
            // Starts a fresh builder, so appendLong(42, "id") returns "id42" and changes no state
            // the caller holds.
            return StringBuilder(vocab).append(second).toString()
        }
    }
}
