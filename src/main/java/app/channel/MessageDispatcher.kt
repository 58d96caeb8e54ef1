/*
 * Bundles several callback implementations in one class: AES-GCM-SIV key serialization to a Tink
 * proto, a monitor factory, and a constructor that yields an empty TreeSet. It also includes a
 * Pigeon message handler that decodes five positional arguments and hands them to a background
 * task on a shared thread pool. Channel reply handling is the only member that reads kind, which
 * decides which channel an error names. The companion object adds stateless helpers for casting,
 * string concatenation, releasing several kinds of resources and naming cache modes.
 */
package app.channel

import com.google.crypto.tink.aead.AesGcmSivKey
import android.content.Context
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.view.autofill.AutofillManager
import app.bridge.WebViewChannelHandler
import app.bridge4.BackgroundTask
import app.bridge4.PigeonMessages
import app.bridge4.ReplyCollector
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.gson.internal.ObjectConstructor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import com.google.crypto.tink.util.Bytes
import keybytes.keyMaterial
import keyaccess.bytes
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.Key
import com.google.crypto.tink.proto.AesGcmSivKey as AesGcmSivKeyProto
import com.google.crypto.tink.proto.KeyData as KeyDataProto
import com.google.crypto.tink.internal.KeySerializer
import com.google.crypto.tink.internal.ProtoKeySerialization
import listeners.ChangeListener
import monitor.DefaultMonitor
import monitor.Monitor
import monitor.MonitorFactory
import results.EventDispatcher
import webviewbridge.FlutterError2
import java.util.ArrayList
import java.util.TreeSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

class MessageDispatcher(
    val kind: Int
) : KeySerializer.KeySerializationFunction<Key, ProtoKeySerialization>,
    FeatureManager.Callback,
    BasicMessageChannel.MessageHandler<Any>,
    BasicMessageChannel.Reply<Any>,
    MonitorFactory,
    ObjectConstructor<Any> {

    /**
     * The owner argument is dropped; only kind is kept.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    override fun serializeKey(keyFormat: Key, access: SecretKeyAccess?): ProtoKeySerialization {
        SecretKeyAccess.requireAccess(access)
        // The cast assumes this serializer is used only for AesGcmSivKey; any other Key type fails
        // here with ClassCastException.
        val key = keyFormat as AesGcmSivKey
        val keyBuilder = AesGcmSivKeyProto.newBuilder()
        val keyBytes = (key.keyMaterial.bytes as Bytes).toByteArray()
        val keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.size)
        // The key proto carries only the key bytes here, since the variant goes out as the output
        // prefix type.
        keyBuilder.setKeyValue(keyValue)
        val keyFormatProto = keyBuilder.build()
        return ProtoKeySerialization.create(
            /* typeUrl= */ "type.googleapis.com/google.crypto.tink.AesGcmSivKey",
            /* value= */ keyFormatProto.toByteString(),
            /* keyMaterialType= */ KeyDataProto.KeyMaterialType.SYMMETRIC,
            /* outputPrefixType= */ SivVariantCodec.toOutputPrefixType(key.parameters.variant),
            /* idRequirement= */ key.idRequirementOrNull
        )
    }

    override fun onCompleted(p0: Boolean) {
        `AppEventsManager$start$1`.c(p0)
    }

    override fun create(context: Context, listener: ChangeListener): Monitor {
        // Each call builds a new DefaultMonitor; nothing is cached between calls.
        return DefaultMonitor(context, listener)
    }

    override fun construct(): Any {
        // Each call returns a new, empty TreeSet with no comparator, so its elements must be
        // mutually comparable by natural ordering.
        return TreeSet<Any>()
    }

    override fun onMessage(p0: Any?, p1: BasicMessageChannel.Reply<Any>) {
        val response: ArrayList<Any?> = ArrayList<Any?>()
        // The message must be an ArrayList holding at least five positional values. Each value is
        // cast, so a wrong type fails here on the calling thread before any work is scheduled.
        val args: ArrayList<Any?> = p0 as ArrayList<Any?>
        val arg_downloadPath: PigeonMessages.PigeonApp? = (args[0] as PigeonMessages.PigeonApp?)
        val arg_requestId: String? = (args[1] as String?)
        val arg_allowMobileData: Boolean? = (args[2] as Boolean?)
        val arg_temporaryDestination: PigeonMessages.PigeonOptions? = (args[3] as PigeonMessages.PigeonOptions?)
        val arg_destination: PigeonMessages.PigeonTarget? = (args[4] as PigeonMessages.PigeonTarget?)
        // The channel reply is wrapped together with the response list and passed to the task;
        // onMessage itself never answers p1.
        val result = ReplyCollector(response, p1)

        // BackgroundTask takes the destination first, so its argument order differs from the order
        // of the message list.
        FlutterFirebasePlugin.cachedThreadPool.execute(
            BackgroundTask(
                arg_destination,
                arg_downloadPath,
                arg_requestId,
                arg_allowMobileData,
                arg_temporaryDestination,
                result
            )
        )
    }

    override fun reply(p0: Any?) {
        // Kind 10, kind 11 and every other kind differ only in the channel named in the error
        // text. In each case, a non-list reply posts a channel error. A list longer than one
        // element dispatches a FlutterError2 built from its first three elements, and shorter
        // lists do nothing.
        when (kind) {
            10 -> {
                when {
                    p0 !is List<*> -> WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: " +
                                "'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.",
                        ""
                    )
                    p0.size > 1 -> EventDispatcher.dispatch(
                        FlutterError2(
                            code = p0[0] as String,
                            message = p0[1] as String,
                            details = p0[2] as String?
                        ))
                }
            }
            11 -> {
                when {
                    p0 !is List<*> -> WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: " +
                                "'dev.flutter.pigeon.webview_flutter_android.SslError.pigeon_newInstance'.",
                        ""
                    )
                    p0.size > 1 -> EventDispatcher.dispatch(
                        FlutterError2(
                            code = p0[0] as String,
                            message = p0[1] as String,
                            details = p0[2] as String?
                        ))
                }
            }
            else -> {
                when {
                    p0 !is List<*> -> WebViewChannelHandler.postChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: " +
                                "'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedLoginRequest'.",
                        ""
                    )
                    p0.size > 1 -> EventDispatcher.dispatch(
                        FlutterError2(
                            code = p0[0] as String,
                            message = p0[1] as String,
                            details = p0[2] as String?
                        ))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun asAutofillManager(autofillManager: Any): AutofillManager {
            // Any object that is not an AutofillManager fails with ClassCastException.
            return autofillManager as AutofillManager
        }

        @JvmStatic
        fun createBuilder(millisTillEnd: Long, token: String, expireMins: String): StringBuilder {
            // Appends token, then millisTillEnd, then expireMins; for example, "ab", 5 and "c"
            // give ab5c. The builder is returned unfinished, so callers can keep appending.
            return StringBuilder(token).append(millisTillEnd).append(expireMins)
        }

        @JvmStatic
        fun concat(InstanceId: String, AppInstanceId: String): String {
            // For example, "x" and "y" give "xy".
            return StringBuilder(InstanceId).append(AppInstanceId).toString()
        }

        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, MerchantSubscriptionID: Long, appInstanceId: String): String {
            // Mutates the builder passed in, so it still holds both appended values after the call
            // returns.
            builder.append(MerchantSubscriptionID)
            builder.append(appInstanceId)
            return builder.toString()
        }

        @JvmStatic
        fun closeQuietly(closeable: Any?) {
            // Types are tested in this order, and only the first match is released. Because
            // AutoCloseable comes first, any object that also implements it is closed through
            // close(). Anything unmatched, null included, throws IllegalArgumentException, and
            // exceptions from close or release are not caught.
            if (closeable is AutoCloseable) {
                closeable.close()
                return
            }
            if (closeable is ExecutorService) {
                closeExecutor(closeable)
                return
            }
            if (closeable is TypedArray) {
                closeable.recycle()
                return
            }
            if (closeable is MediaMetadataRetriever) {
                closeable.release()
                return
            }
            if ((closeable as Any?) is MediaDrm) {
                ((closeable as Any) as MediaDrm).release()
                return
            }
            throw IllegalArgumentException()
        }

        // Shuts the executor down and waits for it; an interrupt forces shutdownNow and is restored afterwards.
        private fun closeExecutor(executor: ExecutorService?) {
            // The common pool is never shut down, so this method leaves it untouched.
            if (executor === ForkJoinPool.commonPool()) {
                return
            }

            // A null executor fails here with NullPointerException, and an executor that has
            // already terminated needs no waiting.
            if (executor!!.isTerminated) {
                return
            }
            var interrupted = false
            executor.shutdown()
            var terminated = false
            // Waits in one-day slices until the executor terminates. The first interrupt escalates
            // to shutdownNow, and later interrupts only repeat the loop.
            while (!terminated) {
                try {
                    terminated = executor.awaitTermination(1, TimeUnit.DAYS)
                } catch (e: InterruptedException) {
                    if (!interrupted) {
                        executor.shutdownNow()
                        interrupted = true
                    }
                }
            }
            // Restoring the interrupt flag inside the loop would make every later awaitTermination
            // throw at once, which is why it is set only after termination.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }

        @JvmStatic
        fun cacheModeName(cacheMode: Int): String = when (cacheMode) {
            1 -> "cache"
            2 -> "navigational-prefetch"
            3 -> "other"
            else -> throw NullPointerException()
        }

    }
}
