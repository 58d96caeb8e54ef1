/*
 * Defines a WebView message listener that also acts as a GIF encoder, a flag value supplier and a
 * set of no-op lifecycle and view callbacks. Incoming web messages are unwrapped from the Chromium
 * boundary interfaces, reduced to a string or array-buffer payload, parsed as JSON and handed to
 * MessageRouter keyed by their "type" field. The mode field chooses what get returns, and the
 * companion holds two preset suppliers plus nullable Boolean caches filled by isChinaBuild.
 */
package webkit

import app.decoding.WebMessagePort
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.WebView
import c3.WebMessagePayload
import app.core.support.FlagRegistry
import app.core.support.FlagSupplier
import com.google.android.gms.internal.measurement.kc_2
import com.google.android.gms.internal.measurement.vd_2
import e5.GifDrawable
import fg.PlatformChecks
import logging.Logger2
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationHandler
import n5.GifFileWriter
import nv.BoundaryProxy
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONObject
import q4.EncodeStrategy
import q4.Options
import q4.ResourceEncoder
import s7.Lifecycle
import ss.MessageRouter
import t4.Resource
import z0.ViewCallback

open class WebMessageListenerToChromium(@JvmField val mode: Int) :
    WebMessageListenerBoundaryInterface, FlagSupplier, ResourceEncoder<GifDrawable>, Lifecycle, ViewCallback {

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        // SOURCE matches encode, which writes the decoder's original GIF bytes rather than
        // re-encoding frames.
        return EncodeStrategy.SOURCE
    }

    override fun onReset() {
    }

    override fun encode(data: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val gifDrawable = data.get() as GifDrawable
        return try {
            // asReadOnlyBuffer shares the bytes but has its own position, so writing them out
            // leaves the decoder's buffer position untouched.
            GifFileWriter.write(gifDrawable.state.frameLoader.decoder.data.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            // Failure is reported through the false return; the warning is logged only when the
            // GifEncoder tag is loggable at WARN.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER"
        )
    }

    override fun onPostMessage(
            webView: WebView,
            messageInBoundaryInterface: InvocationHandler,
            sourceOrigin: Uri,
            isMainFrame: Boolean,
            replyProxy: InvocationHandler) {
        val webMessage = BoundaryProxy.castToSuppLibClass(
                WebMessageBoundaryInterface::class.java, messageInBoundaryInterface)

        // The ports are wrapped but not passed on; only the message text is routed.
        val ports = webMessage.ports
        var nonNullPorts = arrayOfNulls<WebMessagePort>(ports.size)
        for (i in ports.indices) {
            val port = WebMessagePortImpl(7)
            port.delegate = BoundaryProxy.castToSuppLibClass(
                    WebMessagePortBoundaryInterface::class.java, ports[i])
            nonNullPorts[i] = port
        }
        val message = when {
            // With the payload feature, type 0 yields a string payload and type 1 an array buffer;
            // any other type becomes null and the message is dropped below, while without the
            // feature only the data string is read.
            WebFeature.messagePayload.isSupported() -> {
                val messagePayload = BoundaryProxy.castToSuppLibClass(
                        WebMessagePayloadBoundaryInterface::class.java, webMessage.messagePayload)
                when (messagePayload.type) {
                    0 -> {
                        WebMessagePayload(messagePayload.asString)
                    }
                    1 -> {
                        WebMessagePayload(messagePayload.asArrayBuffer)
                    }
                    else -> {
                        null
                    }
                }
            }
            else -> {
                WebMessagePayload(webMessage.data)
            }
        }
        if (message == null) {
            return
        }

        val replyProxyBoundary = BoundaryProxy
            .castToSuppLibClass(JsReplyProxyBoundaryInterface::class.java, replyProxy)
        val chromiumReplyProxy =
            replyProxyBoundary.getOrCreatePeer { JsReplyProxy(replyProxyBoundary) } as JsReplyProxy

        try {
            // A null string skips routing; otherwise the text must be a JSON object with a string
            // "type", so {"type":"x","v":1} calls MessageRouter.route("x", json) with the whole
            // object, and malformed JSON or a missing type throws JSONException, which the
            // Throwable branch logs.
            val data = message.asString()
            if (data != null) {
                val json = JSONObject(data)
                val type = json.getString("type")
                MessageRouter.route(type, json)
            }
        } catch (death: ThreadDeath) {
            // ThreadDeath is rethrown so a stopped thread still unwinds instead of being logged as
            // a message failure.
            throw death
        } catch (e: Throwable) {
            Logger2.error("Failed to process message from WebView.", null, e)
        }
    }

    override fun get(): Any {
        // Mode 2 (INT_SUPPLIER) returns the kc_2 value narrowed with toInt; every other mode,
        // including 3 (FLAG_SUPPLIER), takes the vd_2 path, and both branches read
        // FlagRegistry.flags first and discard its value.
        return when (mode) {
            2 -> {
                FlagRegistry.flags
                kc_2.b.get().I().toInt()
            }
            else -> {
                FlagRegistry.flags
                vd_2.b.get().zza()
            }
        }
    }

    companion object {

        @JvmField
        var lastUpdate: Long = -1L

        /**
         * isWatch and isChina stay null until isChinaBuild first queries the package manager, then
         * keep that answer for the rest of the process.
         */
        @JvmField
        var isWatch: Boolean? = null

        @JvmField
        var isChina: Boolean? = null

        @JvmField
        var cachedFeature: Boolean? = null

        @JvmField
        var cachedOtherFeature: Boolean? = null

        @JvmField
        val INT_SUPPLIER = WebMessageListenerToChromium(2)

        @JvmField
        val FLAG_SUPPLIER = WebMessageListenerToChromium(3)

        /** Compares two values, ordering null before any other value. */
        @JvmStatic
        fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
            // The identity check comes first, so two nulls or the same object give 0 without
            // calling compareTo; (null, 5) gives -1, (5, null) gives 1, and (3, 5) gives
            // 3.compareTo(5).
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            @Suppress("UNCHECKED_CAST")
            return (first as Comparable<Any>).compareTo(second)
        }

        @JvmStatic
        fun isChinaBuild(context: Context): Boolean {
            val packageManager = context.packageManager
            if (isWatch == null) {
                isWatch = packageManager.hasSystemFeature("android.hardware.type.watch")
            }
            if (isChina == null) {
                isChina = context.packageManager.hasSystemFeature("cn.google")
            }
            // True only when the device reports the cn.google feature and either
            // PlatformChecks.requiresApi30 is false or the SDK level is at least 30.
            return isChina!! && (!PlatformChecks.requiresApi30() || Build.VERSION.SDK_INT >= 30)
        }
    }
}
