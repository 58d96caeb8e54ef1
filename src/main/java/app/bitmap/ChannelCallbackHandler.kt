/*
 * Acts as a callback object with an integer id for a completion callback and as the reply handler
 * for a Flutter message channel, and carries static helpers. onCompleted picks its target by
 * callbackId. reply reads the channel's answer list and either dispatches a FlutterError through
 * EventDispatcher or posts a channel error. The companion maps small integer codes to fixed names,
 * mixes seeds into hash values, appends numbers to strings and releases resources by runtime type.
 * The instance methods share no state beyond the immutable callbackId.
 */
package app.bitmap

import android.content.res.Configuration
import android.content.res.TypedArray
import android.hardware.biometrics.BiometricPrompt
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import androidx.camera.camera2.pipe.core.i_2
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.gms.internal.measurement.c9_2
import io.flutter.plugin.common.BasicMessageChannel
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import events.EventDispatcher
import pigeon.FlutterError
import webview.WebViewClientPigeon

/**
 * callbackId is fixed at construction and is the only value that selects the onCompleted branch.
 */
class ChannelCallbackHandler(@JvmField val callbackId: Int) : FeatureManager.Callback, BasicMessageChannel.Reply<Any?> {

    // Built from a camera core object, this handler always uses id 11.
    constructor(coreObject: i_2) : this(callbackId = 11)

companion object {

        // Codes 1 to 7 map to names; any other code, including 0, throws NullPointerException
        // instead of returning a default.
        @JvmStatic
        fun logLevelName(id: Int): String {
            return when (id) {
                1 -> "critical"
                2 -> "error"
                3 -> "warn"
                4 -> "info"
                5 -> "debug"
                6 -> "trace"
                7 -> "emergency"
                else -> throw NullPointerException()
            }
        }

        // Same lookup shape as logLevelName: for example, 5 yields "prewarm" and 8 throws
        // NullPointerException.
        @JvmStatic
        fun sessionStartReasonName(id: Int): String {
            return when (id) {
                1 -> "user_app_launch"
                2 -> "inactivity_timeout"
                3 -> "max_duration"
                4 -> "background_launch"
                5 -> "prewarm"
                6 -> "from_non_interactive_session"
                7 -> "explicit_stop"
                else -> throw NullPointerException()
            }
        }

        // WebViewChannelHandler.platformName holds the same seven-code table, so both must change
        // together to stay in step.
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

        // Adds the three seeds to the result of c9_2.B(initial); Int addition wraps on overflow
        // instead of failing.
        @JvmStatic
        fun combineHash(initial: Int, seed1: Int, seed2: Int, seed3: Int): Int {
            return c9_2.B(initial) + seed1 + seed2 + seed3
        }

        // Boolean.hashCode is 1231 for true and 1237 for false, so true with initialHash 0 and
        // secondSeed 31 gives (1231 + 0) * 31 = 38161; the product wraps silently on overflow.
        @JvmStatic
        fun hashWithFlag(
            initialHash: Int,
            secondSeed: Int,
            secondSeed2: Boolean
        ): Int {
            return (secondSeed2.hashCode() + initialHash) * secondSeed
        }

        // Reads the platform field directly, and that field exists only from API level 31, so
        // callers on older devices must guard the call.
        @JvmStatic
        fun fontWeightAdjustment(configuration: Configuration): Int {
            return configuration.fontWeightAdjustment
        }

        // An empty map hashes to 0, so an empty map with initialHash 5 and seedFirst 31 gives 155;
        // otherwise the result follows the entries' own hashCode values.
        @JvmStatic
        fun hashWithMap(
            map: Map<*, *>,
            initialHash: Int,
            seedFirst: Int
        ): Int {
            return (map.hashCode() + initialHash) * seedFirst
        }

        // The nullable cast passes null through as null but throws ClassCastException for any
        // non-null object of another type.
        @JvmStatic
        fun asAuthenticationResult(result: Any?): BiometricPrompt.AuthenticationResult? {
            return (result as BiometricPrompt.AuthenticationResult?)
        }

        // Builds a new string with the number after the text, so 7 and "id" give "id7"; the input
        // string is left as it is.
        @JvmStatic
        fun append(int: Int, string: String): String {
            return StringBuilder(string)
                .append(int)
                .toString()
        }

        // Mutates the receiver and returns its entire contents, not only the appended part: a
        // builder holding "x" with 42 and 'L' returns "x42L".
        @JvmStatic
        fun StringBuilder.appendLongChar(value: Long, suffix: Char): String {
            this.append(value)
            this.append(suffix)
            return this.toString()
        }

        // Releases the object according to its runtime type; unsupported types are rejected.
        @JvmStatic
        fun Any.closeResource() {
            // AutoCloseable is tested first, so an object that is both AutoCloseable and an
            // ExecutorService is closed through close() and never reaches the executor branch.
            when (val closeable: Any = this) {
                is AutoCloseable -> closeable.close()
                is ExecutorService -> {
                    // The common pool is left alone, and an executor that has already terminated
                    // needs no further work.
                    if (closeable === ForkJoinPool.commonPool()) return
                    if (closeable.isTerminated) return
                    // shutdown refuses new tasks but lets queued ones finish, and the loop then
                    // waits in one-day slices until termination.
                    closeable.shutdown()
                    var interrupted = false
                    while (true) {
                        try {
                            if (closeable.awaitTermination(1, TimeUnit.DAYS)) break
                        } catch (e: InterruptedException) {
                            // Only the first interrupt escalates to shutdownNow; later interrupts
                            // are absorbed and waiting continues, so the method returns only after
                            // the executor terminates.
                            if (!interrupted) {
                                closeable.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    // Restores the interrupt flag swallowed above so the caller can still see that
                    // the thread was interrupted.
                    if (interrupted) Thread.currentThread().interrupt()
                }
                is TypedArray -> closeable.recycle()
                is MediaMetadataRetriever -> closeable.release()
                is MediaDrm -> closeable.release()
                else -> throw IllegalArgumentException()
            }
        }
    }

    /**
     * Id 5 goes to AppEventsManager$start$1.n; every other id, including the 11 set by the
     * secondary constructor, goes to InstrumentManager.b with the crash flag unchanged.
     */
    override fun onCompleted(isCrashing: Boolean) {
        when (callbackId) {
            5 -> `AppEventsManager$start$1`.n(isCrashing)
            else -> InstrumentManager.b(isCrashing)
        }
    }

    /**
     * A list with at least two entries is an error reply of code, message and nullable details,
     * which becomes a FlutterError sent through EventDispatcher. A shorter list counts as success
     * and nothing is dispatched. Anything that is not a list means the onScaleChanged channel did
     * not answer, and this is reported through postChannelError with empty details.
     */
    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            if (reply.size > 1) {
                val code = reply[0] as String
                val message = reply[1] as String
                val details = reply[2] as String?
                EventDispatcher.dispatch(FlutterError(code, message, details))
                WebViewClientPigeon.WebViewClientArgs.state
            } else {
                WebViewClientPigeon.WebViewClientArgs.state
            }
        } else {
            app.bridge.WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged'.", "")
            WebViewClientPigeon.WebViewClientArgs.state
        }
    }
}
