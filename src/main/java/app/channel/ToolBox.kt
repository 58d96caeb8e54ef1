/*
 * Gathers static helpers behind one Provider2 implementation. Its resolveValue reads one of two
 * values depending on kind, with THREE and FOUR as the shared instances. The helpers cover several
 * areas: running collected suspend blocks with aggregated failures, appending values, drawing
 * random ints from inclusive ranges, waiting on a Lifecycle and reflectively registering Flutter
 * plugins. A Poly1305 tag is computed from the little-endian word readers and writers defined
 * alongside it. Three frame encoders write a 4-byte big-endian total length, a 4-byte tag and the
 * payload, then flip the buffer for reading.
 */
package app.channel

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.google.android.gms.internal.measurement.kc_2
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Arrays
import kotlinx.coroutines.suspendCancellableCoroutine
import measurement.FlagDefinitions
import app.core.support.Provider2
import observers.ContinuationObserver
import kotlin.random.Random
import store.CollectState
import store.Flow

class ToolBox(@JvmField val kind: Int) : Provider2 {

    companion object {

        @JvmField
        val THREE = ToolBox(3)

        @JvmField
        val FOUR = ToolBox(4)

        @JvmStatic
        suspend fun runAllSuspending(list: List<*>, flow: Flow<Any?>) {
            // Starts empty and is handed to the flow inside CollectState; the loop runs whatever
            // blocks the state update left in it.
            val list1 = ArrayList<suspend () -> Unit>()
            flow.update(CollectState(list, list1, null))
            var th: Throwable? = null
            val it = list1.iterator()
            // Every block runs even after an earlier one throws, so one failure never skips the
            // remaining blocks.
            while (it.hasNext()) {
                val block = it.next()
                try {
                    block.invoke()
                } catch (th2: Throwable) {
                    // Keep the first failure and attach later ones as suppressed.
                    val first = th
                    if (first == null) {
                        th = th2
                    } else {
                        first.addSuppressed(th2)
                    }
                }
            }
            // Rethrows only after all blocks have run, so the caller sees the first failure with
            // any later ones attached as suppressed.
            if (th != null) {
                throw th
            }
        }

        @JvmStatic
        fun appendValue(
            appendable: Appendable,
            o: Any?,
            block: ((Any?) -> CharSequence)?
        ) {
            // A supplied transform always wins. Otherwise null and CharSequence go to
            // append(CharSequence), Char goes to append(char), and anything else is appended as
            // its toString().
            if (block != null) {
                appendable.append(block.invoke(o))
            } else if (o == null || o is CharSequence) {
                appendable.append(o)
            } else if (o is Char) {
                appendable.append(o)
            } else {
                appendable.append(o.toString())
            }
        }

        @JvmStatic
        fun randomRangeMessage(
            number: Number,
            number2: Number
        ): String {
            return "Random range is empty: [" + number + ", " + number2 + ")."
        }

        /** Poly1305 one-time authenticator using 26-bit limb arithmetic. */
        @JvmStatic
        fun poly1305Mac(key: ByteArray, input: ByteArray): ByteArray {

            // The first 16 key bytes form r and the last 16 form s. Any key length other than 32
            // is rejected before any arithmetic.
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            } else {
                // Clamped r, split into 26-bit limbs
                val r0: Long = readLeInt(0, key) and 0x3ffffffL
                // Each limb starts 26 bits after the previous one. The byte offset times 8 minus
                // the shift gives 26, 52, 78 and 104 bits, and the masks also clear the clamped
                // bits of r.
                val r1: Long = (readLeInt(3, key) shr 2) and 0x3ffff03L
                val r2: Long = (readLeInt(6, key) shr 4) and 0x3ffc0ffL
                val r3: Long = (readLeInt(9, key) shr 6) and 0x3f03fffL
                val r4: Long = (readLeInt(12, key) shr 8) and 0xfffffL
                // Multiplying by 5 folds overflow past bit 130 back in, because 2^130 is congruent
                // to 5 modulo 2^130 - 5.
                val s1: Long = r1 * 5
                val s2 = r2 * 5
                val s3 = r3 * 5
                val s4 = r4 * 5
                val block = ByteArray(17)
                var h0: Long = 0
                var h1: Long = 0
                var h2: Long = 0
                var h3: Long = 0
                var h4: Long = 0
                for (i in 0 until input.size step 16) {
                    // A short final block is padded in place. For example, 5 remaining bytes give
                    // block[5] = 1 and bytes 6 through 16 set to zero, so stale data from the
                    // previous block never leaks in.
                    val nread = minOf(16, input.size - i)
                    input.copyInto(block, 0, i, i + nread)
                    block[nread] = 1
                    if (nread != 16) {
                        val zerosFrom = nread + 1
                        Arrays.fill(block, zerosFrom, 17, 0.toByte())
                    }

                    val m0: Long = h0 + (readLeInt(0, block) and 0x3ffffffL)
                    val m1: Long = h1 + ((readLeInt(3, block) shr 2) and 0x3ffffffL)
                    val m2: Long = h2 + ((readLeInt(6, block) shr 4) and 0x3ffffffL)
                    val m3: Long = h3 + ((readLeInt(9, block) shr 6) and 0x3ffffffL)
                    // block[16] is the appended 1 for full 16-byte blocks and supplies bit 24 of
                    // the top limb, which is bit 128 of the number.
                    val m4: Long = h4 + (((readLeInt(12, block) shr 8) and 0x3ffffffL) or (block[16].toInt() shl 24).toLong())
                    val t0: Long = m4 * s1 + m3 * s2 + m2 * s3 + m1 * s4 + m0 * r0
                    val t1: Long = m4 * s2 + m3 * s3 + m2 * s4 + m1 * r0 + m0 * r1 + (t0 shr 26)
                    val t2: Long = m4 * s3 + m3 * s4 + m2 * r0 + m1 * r1 + m0 * r2 + (t1 shr 26)
                    val t3: Long = m4 * s4 + m3 * r0 + m2 * r1 + m1 * r2 + m0 * r3 + (t2 shr 26)
                    val t4: Long = m4 * r0 + m3 * r1 + m2 * r2 + m1 * r3 + m0 * r4 + (t3 shr 26)
                    h4 = t4 and 0x3ffffffL
                    // The carry out of the top limb is multiplied by 5 and added to limb 0,
                    // keeping the accumulator below about 2^130 between blocks.
                    val t5: Long = (t4 shr 26) * 5 + (t0 and 0x3ffffffL)
                    h2 = t2 and 0x3ffffffL
                    h3 = t3 and 0x3ffffffL
                    h0 = t5 and 0x3ffffffL
                    h1 = (t1 and 0x3ffffffL) + (t5 shr 26)
                }

                // Final carry pass, so that every limb holds at most 26 bits before the comparison
                // with the modulus.
                val c2: Long = h2 + (h1 shr 26)
                val f2: Long = c2 and 0x3ffffffL
                val c3: Long = h3 + (c2 shr 26)
                val f3: Long = c3 and 0x3ffffffL
                val c4: Long = h4 + (c3 shr 26)
                val f4: Long = c4 and 0x3ffffffL
                val c0: Long = (c4 shr 26) * 5 + h0
                val f0: Long = c0 and 0x3ffffffL
                val f1: Long = (h1 and 0x3ffffffL) + (c0 shr 26)
                // g = h + 5 - 2^130; its sign selects between h and g
                val g0: Long = f0 + 5
                val g1: Long = f1 + (g0 shr 26)
                val g2: Long = f2 + (g1 shr 26)
                val g3: Long = f3 + (g2 shr 26)
                // 67108864 is 2^26, so subtracting it from the top limb subtracts 2^130. If g4
                // goes negative, h was already below the modulus.
                val g4: Long = f4 + (g3 shr 26) - 67108864L
                // mask is all ones when g4 is negative, which selects f (h itself); otherwise it
                // selects g (h minus the modulus). No branch depends on the secret value.
                val mask: Long = g4 shr 63
                val inverseMask: Long = mask.inv()
                val o1: Long = (f1 and mask) or (g1 and 0x3ffffffL and inverseMask)
                val o2: Long = (f2 and mask) or (g2 and 0x3ffffffL and inverseMask)
                val o3: Long = (f3 and mask) or (g3 and 0x3ffffffL and inverseMask)
                // Repacks the 26-bit limbs into four 32-bit words and adds s from key bytes 16 to
                // 31, carrying each word's overflow into the next. The last carry is dropped,
                // giving the sum modulo 2^128.
                val word0: Long = readLeInt(16, key) +
                    (((f0 and mask) or (g0 and 0x3ffffffL and inverseMask) or (o1 shl 26)) and 0xffffffffL)
                val word1: Long = readLeInt(20, key) + (((o1 shr 6) or (o2 shl 20)) and 0xffffffffL) + (word0 shr 32)
                val word2: Long = readLeInt(24, key) + (((o2 shr 12) or (o3 shl 14)) and 0xffffffffL) + (word1 shr 32)
                val word3: Long = (readLeInt(28, key) +
                    (((o3 shr 18) or (((f4 and mask) or (g4 and inverseMask)) shl 8)) and 0xffffffffL) +
                    (word2 shr 32)) and 0xffffffffL
                val tag = ByteArray(16)
                writeLeInt(tag, word0 and 0xffffffffL, 0)
                writeLeInt(tag, word1 and 0xffffffffL, 4)
                writeLeInt(tag, word2 and 0xffffffffL, 8)
                writeLeInt(tag, word3, 12)
                return tag
            }
        }

        @JvmStatic
        fun concatBuffers(vararg buffers: ByteBuffer): ByteBuffer {
            var length = 0
            for (b in buffers) {
                length += b.remaining()
            }
            val result = ByteBuffer.allocate(length)
            for (b in buffers) {
                result.put(b)
            }
            result.flip()
            return result
        }

        @JvmStatic
        fun readLeInt(offset: Int, bytes: ByteArray): Long {
            // Assembles four bytes little-endian. For example, bytes 01 00 00 80 give 0x80000001.
            // The final mask keeps it as the unsigned value 2147483649 rather than a negative
            // number.
            val n = bytes[offset].toInt() and 0xff or
                (bytes[offset + 1].toInt() and 0xff shl 8) or
                (bytes[offset + 2].toInt() and 0xff shl 16) or
                (bytes[offset + 3].toInt() and 0xff shl 24)
            return n.toLong() and 0xffffffffL
        }

        @JvmStatic
        fun Random.nextRandomInt(range: IntRange): Int {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: " + range)
            }
            val last = range.last
            // nextInt's upper bound is exclusive, so last + 1 is used only when it cannot
            // overflow.
            if (last < Int.MAX_VALUE) {
                return nextInt(range.first, last + 1)
            }
            val first = range.first
            // When last is Int.MAX_VALUE, the range is shifted down by one and back up. For
            // 5..MAX_VALUE, nextInt(4, MAX_VALUE) + 1 yields 5 through MAX_VALUE. Only the full
            // Int range falls through to plain nextInt().
            if (first > Int.MIN_VALUE) {
                return nextInt(first - 1, last) + 1
            }
            return nextInt()
        }

        @JvmStatic
        suspend fun awaitLifecycle(lifecycle: Lifecycle) {
            var observer: LifecycleObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val obs = ContinuationObserver(continuation)
                    observer = obs
                    lifecycle.addObserver(obs)
                }
            } finally {
                // The finally block removes the observer whether the coroutine resumed, was
                // cancelled or failed, so the lifecycle never keeps a stale observer.
                observer?.let { lifecycle.removeObserver(it) }
            }
        }

        @JvmStatic
        fun registerGeneratedPlugins(engine: FlutterEngine) {
            try {
                // Looked up by reflection, so any failure to find or invoke registerWith is logged
                // rather than thrown to the caller.
                GeneratedPluginRegistrant::class.java
                    .getDeclaredMethod("registerWith", FlutterEngine::class.java)
                    .invoke(null, engine)
            } catch (e: Exception) {
                Log.e(
                    "GeneratedPluginsRegister",
                    "Tried to automatically register plugins with FlutterEngine ($engine) but could not find or invoke the GeneratedPluginRegistrant."
                )
                Log.e("GeneratedPluginsRegister", "Received exception while registering", e)
            }
        }

        @JvmStatic
        fun writeLeInt(bytes: ByteArray, value: Long, offset: Int) {
            var remaining = value
            for (i in 0 until 4) {
                // Writes the low 32 bits little-endian; any higher bits of value are ignored.
                bytes[i + offset] = (remaining and 0xffL).toByte()
                remaining = remaining shr 8
            }
        }

        @JvmStatic
        fun encodeFrame(s: String, large: List<ByteBuffer>): ByteBuffer {
            // The 8 bytes cover the 4-byte length and the 4-byte tag. The length written includes
            // the header itself.
            var length = 8
            for (i in large.indices) {
                length += large[i].remaining()
            }
            val result = ByteBuffer.allocate(length)
            result.putInt(length)
            // Copies exactly the first 4 UTF-8 bytes of s; a string that encodes to fewer than 4
            // bytes makes put throw IndexOutOfBoundsException.
            result.put(s.toByteArray(StandardCharsets.UTF_8), 0, 4)
            for (i in large.indices) {
                result.put(large[i])
            }
            result.flip()
            return result
        }

        @JvmStatic
        fun encodeStringFrame(s: String, buffer: ByteBuffer): ByteBuffer {
            val bytesToEncode = s.toByteArray(StandardCharsets.UTF_8)
            // Same layout as encodeFrame with a single payload: for a 10-byte payload, it writes
            // the length 18, then the 4 tag bytes, then the payload. The payload buffer's position
            // is consumed.
            val result = ByteBuffer.allocate(buffer.remaining() + 8)
            result.putInt(buffer.remaining() + 8)
            result.put(bytesToEncode, 0, 4)
            result.put(buffer)
            result.flip()
            return result
        }

        @JvmStatic
        fun encodeBytesFrame(bytesToEncode: ByteArray, buffer: ByteBuffer): ByteBuffer {
            // Takes the tag as raw bytes instead of a string; it needs at least 4 bytes.
            val result = ByteBuffer.allocate(buffer.remaining() + 8)
            result.putInt(buffer.remaining() + 8)
            result.put(bytesToEncode, 0, 4)
            result.put(buffer)
            result.flip()
            return result
        }

    }

    override fun resolveValue(): Any? {
        // Kind 3 reads D(); every other kind, including FOUR, reads P().
        when (kind) {
            3 -> {
                val flags = FlagDefinitions.all
                return kc_2.b.get().D()
            }
            else -> {
                val flags = FlagDefinitions.all
                return kc_2.b.get().P()
            }
        }
    }
}
