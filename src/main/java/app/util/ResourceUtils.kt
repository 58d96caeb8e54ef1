/*
 * Holds flag-backed value providers plus static helpers for closing resources, finishing buffers,
 * escaping bytes, flattening requests and building reply lists. The three providers differ only in
 * kind, which value() uses to pick a branch. The lists made by singletonList2 are the success
 * replies that ChannelMessageHandler sends over its channels.
 */
package app.util

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import androidx.appcompat.widget.u_2
import app.collections.BufferBuilder
import app.core.support.Config
import app.core.support.Provider2
import com.solraren.flutter.infrastructure.core.method_call_executor.agents.AgentMethod
import com.google.android.gms.internal.measurement.kc_2
import com.google.android.gms.internal.measurement.yd_2
import com.google.crypto.tink.shaded.protobuf.ByteString
import errors.Suppressor
import requests.MultiRequestModel
import requests.RequestModel
import storage.Holder
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

class ResourceUtils(val kind: Int) : Provider2 {
    /**
     * Kind 2 returns its value as read and kind 3 narrows it to Int. Every other kind, including
     * FLAG_PROVIDER's 4, takes the last branch.
     */
    override fun value(): Any? {
        // each branch reads the flag definitions first so they are loaded
        return when (kind) {

            2 -> {
                Config.flags
                kc_2.b.get().T()
            }
            3 -> {
                Config.flags
                kc_2.b.get().F().toInt()
            }
            else -> {
                Config.flags
                yd_2.b.get().zze()
            }

        }
    }

    fun createHolder(): Holder {
        return Holder(12)
    }

    companion object {
        val VERSION_PROVIDER = ResourceUtils(2)
        val INT_PROVIDER = ResourceUtils(3)
        val FLAG_PROVIDER = ResourceUtils(4)

        /**
         * A null closeable returns at once. Without a primary exception the resource is closed
         * directly, and a close failure propagates. With one, closing goes through u_2.g, and a
         * failure there is added to the primary as suppressed rather than thrown.
         */
        fun closeQuietly(closeable: AutoCloseable?, primaryException: Throwable?) {
            if (closeable == null) return;

            if (primaryException == null) {
                if (closeable is AutoCloseable) {
                    (closeable as AutoCloseable).close()
                } else if (closeable is ExecutorService) {
                    val service = closeable as ExecutorService
                    if (service !== ForkJoinPool.commonPool()) {
                        var terminated = service.isTerminated
                        if (!terminated) {
                            service.shutdown()
                            var interrupted = false
                            while (!terminated) {
                                try {
                                    terminated = service.awaitTermination(1, TimeUnit.DAYS)
                                } catch (e: InterruptedException) {
                                    if (!interrupted) {
                                        service.shutdownNow()
                                        interrupted = true
                                    }
                                }
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                        }
                    }
                } else if (closeable is TypedArray) {
                    (closeable as TypedArray).recycle()
                } else if (closeable is MediaMetadataRetriever) {
                    (closeable as MediaMetadataRetriever).release()
                } else if (closeable is MediaDrm) {
                    (closeable as MediaDrm).release()
                } else {
                    throw IllegalArgumentException()
                }
                return
            }


            try {
                u_2.g(closeable)
            } catch (closeException: Throwable) {
                Suppressor.addSuppressed(primaryException, closeException)
            }

        }

        fun createBuffer(): BufferBuilder<Any?> {
            return BufferBuilder(10)
        }

        /**
         * checkMutable runs before readOnly is set. An empty builder is swapped for the shared
         * BufferBuilder.EMPTY, so callers must not assume they get the same object back.
         */
        fun finishBuilder(builder: BufferBuilder<*>): BufferBuilder<*> {
            builder.checkMutable()
            builder.readOnly = true
            return if (builder.length > 0) builder else BufferBuilder.EMPTY
        }

        /**
         * Escapes the bytes so that they can be shown as text.
         *
         * Quotes, backslashes and common control characters get C-style escapes,
         * printable ASCII is kept and every other byte becomes a three-digit octal escape.
         */
        fun escapeBytes(bytes: ByteString): String {
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                val c = bytes.byteAt(i)
                when (c.toInt()) {
                    '"'.code -> builder.append("\\\"")
                    '\''.code -> builder.append("\\'")
                    '\\'.code -> builder.append("\\\\")
                    0x07 -> builder.append("\\a")
                    0x08 -> builder.append("\\b")
                    0x0C -> builder.append("\\f")
                    0x0A -> builder.append("\\n")
                    0x0D -> builder.append("\\r")
                    0x09 -> builder.append("\\t")
                    0x0B -> builder.append("\\v")
                    else -> if (c >= ' '.code.toByte() && c <= '~'.code.toByte()) {
                        // Printable ASCII is 0x20 to 0x7E. Bytes of 0x80 and above are negative as
                        // signed bytes, fail this test and fall through to the octal escape.
                        builder.append(c.toInt().toChar())
                    } else {
                        builder.append('\\')
                        // The shifts and masks read the byte as unsigned, giving three octal
                        // digits: 0xFF (-1 signed) becomes \377, 0x80 becomes \200 and 0x01
                        // becomes \001.
                        builder.append((48 + (c.toInt() ushr 6 and 0x3)).toChar())
                        builder.append((48 + (c.toInt() ushr 3 and 0x7)).toChar())
                        builder.append((48 + (c.toInt() and 0x7)).toChar())
                    }
                }
            }
            return builder.toString()
        }

        /**
         * A MultiRequestModel contributes all its items in order. Any other request gives a
         * one-element list, which may hold null.
         */
        fun flattenToList(request: RequestModel): ArrayList<Any?> {
            val values = ArrayList<Any?>()
            if (request is MultiRequestModel) {
                values.addAll(listOf(*request.items));
            } else {
                values.add(request.item)
            }
            return values
        }

        /**
         * Returns an immutable one-element list, so adding or removing elements throws.
         * ChannelMessageHandler sends [null] for a successful call without a result and [value]
         * for one with a result.
         */
        fun singletonList2(element: Any?): MutableList<Any?> {
            return Collections.singletonList(element)
        }


        /**
         * Shifts kinds 0 to 4 up by one; every other value, negatives included, maps to 0. For
         * example, 3 gives 4 and 7 gives 0.
         */
        fun toOrdinalCode(kind: Int): Int {
            return when (kind) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> 0
            }
        }

        /**
         * Appends to the caller's builder, so its earlier contents stay in the result. A builder
         * holding "a." with method "run" and replaceWith "()" returns "a.run()"; replaceWith is
         * only appended and never replaces anything.
         */
        fun appendMethodName(
            componentMethod: AgentMethod,
            stringBuilder: StringBuilder,
            replaceWith: String
        ): String {
            stringBuilder.append(componentMethod.method)
            stringBuilder.append(replaceWith)
            return stringBuilder.toString()
        }
    }
}
