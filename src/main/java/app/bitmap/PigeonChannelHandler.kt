/*
 * Groups unrelated callbacks and static helpers in one class with no fields. As a primitive
 * construction function, it turns a legacy proto key into an Aead paired with the output prefix
 * bytes chosen for that key. As a feature callback, it forwards the result. As a channel reply, it
 * turns a list reply into a dispatched FlutterError, or a non-list reply into a channel error. The
 * companion holds independent static lookups and a helper that releases objects by their type.
 */
package app.bitmap

import android.content.res.TypedArray
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Insets
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import app.bridge.WebViewChannelHandler
import app.channel.PrimitiveEntry
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.crypto.tink.internal.LegacyProtoKey
import com.google.crypto.tink.internal.OutputPrefixUtil
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.internal.KeyManagerRegistry
import events.EventDispatcher
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import com.google.crypto.tink.Key
import pigeon.FlutterError
import com.google.crypto.tink.Aead
import keyaccess.keyId
import keyaccess.keyInfo
import keyaccess.validateSerialization

class PigeonChannelHandler : FeatureManager.Callback, BasicMessageChannel.Reply<Any?>, PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any> {
    /**
     * Any Key that is not a LegacyProtoKey fails the cast with ClassCastException.
     * validateSerialization runs before the registry looks up an Aead key manager by the type URL
     * and builds the primitive from the serialized value.
     */
    override fun constructPrimitive(key: Key): Any {
        (key as LegacyProtoKey).keyInfo.also { info ->
            validateSerialization(info)
            // keyId may be null. Only the branches that build a prefix from it force it non-null,
            // so a null id with ordinal 1, 2 or 4 throws NullPointerException, while ordinal 3
            // accepts it.
            val keyId: Int? = info.keyId
            val p = KeyManagerRegistry.globalInstance().getKeyManager(
                info.typeUrl,
                Aead::class.java
            ).getPrimitive(info.value) as Aead

            val outputPrefixType = info.outputPrefixType
            // The prefix is chosen by the ordinal of the output prefix type
            val outputPrefix =
                when(outputPrefixType.ordinal) {
                    1 -> OutputPrefixUtil.getTinkOutputPrefix(keyId!!).toByteArray()
                    2 ->
                        OutputPrefixUtil.getLegacyOutputPrefix(keyId!!)
                            .toByteArray()
                    4 ->
                        OutputPrefixUtil.getLegacyOutputPrefix(keyId!!).toByteArray()

                    3 -> OutputPrefixUtil.EMPTY_PREFIX.toByteArray()

                    else -> throw GeneralSecurityException("unknown output prefix type " + outputPrefixType)
                }

            // Returns from inside the also block, so the Aead and its prefix bytes leave together
            // in one entry.
            return PrimitiveEntry(p, outputPrefix)
        }
    }

    override fun onCompleted(completed: Boolean) {
        // Forwards the completion flag unchanged to onFeatureChecked.
        `AppEventsManager$start$1`.onFeatureChecked(completed)
    }

    override fun reply(p0: Any?) {
        // A List reply means the channel answered. A list with more than one element is read as
        // code, message and details at indexes 0 to 2 and is dispatched as a FlutterError, while a
        // list of zero or one element is ignored.
        val replyWrapped = p0 as? List<Any?>
        if (replyWrapped != null) {
            if (replyWrapped.size > 1) {
                EventDispatcher.dispatch(
                    FlutterError(
                        replyWrapped[0] as String,
                        replyWrapped[1] as String,
                        replyWrapped[2] as String?
                    )
                )
            }
        } else {
            // Any reply that is not a list, null included, is reported as a failure to reach the
            // onReceivedHttpAuthRequest channel, with empty details.
            WebViewChannelHandler.postChannelError(
                "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest'.", ""
            )
        }
    }

    companion object {
        @JvmStatic
        fun getTrafficSource(num: Int) :String {
            // Maps 1, 2 and 3 to fixed labels, and every other value throws NullPointerException
            // instead of returning a default.
            return when(num) {
                1 -> "user"
                2 -> "synthetics"
                3 -> "ci_test"
                else -> {
                    throw NullPointerException()
                }
            }
        }

        @JvmStatic
        fun getTop(insets: Insets): Int {
            return insets.top
        }

        // Releases the given object by its type; unsupported types are rejected
        @JvmStatic
        fun closeQuietly(closeable: Any) {
            // AutoCloseable is tested first, so a target that also implements it is closed there
            // and never reaches a later branch. Exceptions thrown by close reach the caller, and
            // any unmatched type throws IllegalArgumentException.
            when (val target: Any = closeable) {
                is AutoCloseable -> {
                    target.close()
                }
                is ExecutorService -> {
                    val template: ExecutorService = target
                    // The common pool is skipped, so only other executors are shut down and
                    // awaited.
                    if (template !== ForkJoinPool.commonPool()) {
                        var isTerminated = template.isTerminated
                        if (!isTerminated) {
                            template.shutdown();
                            var interrupted : Boolean = false
                            // Waits in one-day slices until termination. The first interrupt
                            // escalates to shutdownNow, later interrupts are swallowed, and
                            // waiting continues either way, so this call only returns once the
                            // executor has terminated.
                            do {
                                try {
                                    isTerminated = template.awaitTermination(1L, TimeUnit.DAYS)
                                } catch (exc: InterruptedException) {
                                    if (!interrupted) {
                                        template.shutdownNow()
                                        interrupted = true
                                    }
                                }
                            } while (!isTerminated)
                            // Catching InterruptedException cleared the thread's flag, so the flag
                            // is set again before returning, for callers that check it.
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                        }
                    }
                }
                is TypedArray -> target.recycle()
                is MediaMetadataRetriever -> target.release()
                is MediaDrm -> target.release()

                else -> throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun setPreferredColorSpace(
            options: BitmapFactory.Options, colorSpace: ColorSpace?
        ) {
            // Only sets the field; it takes effect when these options are passed to a
            // BitmapFactory decode call.
            options.inPreferredColorSpace = colorSpace
        }
    }
}
