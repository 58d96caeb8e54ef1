/*
 * Gathers shared helpers and one multi-role class whose behaviour depends on an integer fixed at
 * construction. The companion holds three preset instances with the values 1, 2 and 3. It also has
 * array copy and fill extensions, a JSON lookup, and a lazily cached session repository that is
 * flushed while the app is in the foreground. Instances supply epoch-millisecond time, return the
 * session singleton, collapse repeated runs in stack traces, and in zza choose a lookup path by
 * the integer. A top-level extension turns a Wrapper into a failed Result and any other value into
 * a successful one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package helpers

import android.content.Context
import com.google.android.gms.internal.measurement.kc_2
import com.google.android.gms.internal.measurement.tc_2
import com.google.android.gms.internal.measurement.uc_2
import coroutines.Wrapper
import crash.CrashReporter
import environment.Context2
import io.Registrable
import lifecycle.Lifecycle2
import logging.Logger2
import observers.Observer
import org.json.JSONException
import org.json.JSONObject
import repository.SessionRepository
import repository.SessionType
import sdk.SdkCore
import session.Session
import app.core.support.Config
import support.Provider2
import time.Clock
import webkit.WebViewFactoryAdapter
import java.util.Arrays

/**
 * invoker selects the branch in zza: 1 and 2 each take their own path, and any other value,
 * including 3 and the 14 set by the secondary constructor, takes the last one.
 */
open class CoreUtils(@JvmField val invoker: Int) : Provider2, Lifecycle2, Clock, Observer, Registrable {
    companion object {
        @JvmField
        val MEASUREMENT_OPTION = CoreUtils(1)

        @JvmField
        val SECONDARY_MEASUREMENT_OPTION = CoreUtils(2)

        @JvmField
        val SERVICE_OPTION = CoreUtils(3)

        /**
         * Stays uninitialized until flushIfForeground first fetches it successfully; if that
         * lookup throws, the next call tries again.
         */
        lateinit var sharedSessionRepository: SessionRepository

        @JvmStatic
        fun <T> Array<out T>.asListView(): List<T> = asList()

        /**
         * Builds a client path around the receiver, for example "abc" gives "/v3/apps/abc/client";
         * a null receiver is written as the text null.
         */
        @JvmStatic
        fun String?.getTile128(): String = "/v3/apps/$this/client"

        /**
         * Copies the half-open range from startIndex until endIndex to destinationOffset;
         * out-of-range indices or a negative length make System.arraycopy throw
         * IndexOutOfBoundsException.
         */
        @JvmStatic
        fun ByteArray.copyInto(
            destination: ByteArray,
            destinationOffset: Int,
            startIndex: Int,
            endIndex: Int,
        ) {
            System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
        }

        @JvmStatic
        fun IntArray.copyInto(
            destination: IntArray,
            destinationOffset: Int,
            startIndex: Int,
            endIndex: Int,
        ) {
            System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
        }

        /**
         * The defaults copy the whole source to the start of destination; an element that
         * destination cannot hold makes System.arraycopy throw ArrayStoreException.
         */
        @JvmStatic
        fun <T> Array<out T>.copyInto(
            destination: Array<in T>,
            destinationOffset: Int = 0,
            startIndex: Int = 0,
            endIndex: Int = size,
        ) {
            System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun ByteArray.copyOfRange(fromIndex: Int, toIndex: Int): ByteArray {
            // Arrays.copyOfRange would pad past the end with zeros instead of failing, so a
            // toIndex beyond size is rejected first; fromIndex errors are left to
            // Arrays.copyOfRange.
            checkToIndex(toIndex, size)
            return Arrays.copyOfRange(this, fromIndex, toIndex)
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun <T> Array<T>.copyOfRange(fromIndex: Int, toIndex: Int): Array<T> {
            checkToIndex(toIndex, size)
            return Arrays.copyOfRange(this, fromIndex, toIndex)
        }

        /**
         * Only the upper bound is checked: toIndex equal to size passes, and size plus one throws.
         */
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) = when {
            toIndex > size -> throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            else           -> Unit
        }

        @JvmStatic
        fun <T> Array<T>.fillRange(element: T, fromIndex: Int, toIndex: Int) {
            Arrays.fill(this, fromIndex, toIndex, element)
        }

        /**
         * Every slot from 0 to size receives the same adapter instance.
         */
        @JvmStatic
        fun Array<Any?>.fillAll(element: WebViewFactoryAdapter) {
            fillRange(element, 0, size)
        }

        @JvmStatic
        @Throws(JSONException::class)
        public fun String.optStringOrNull(json: JSONObject): String? {
            // The receiver is the key; a missing key and an explicit JSON null both give null, and
            // anything else goes through getString.
            return if (json.isNull(this)) null else json.getString(this)
        }

        @JvmStatic
        public fun flushIfForeground() {
            try {
                // The repository is fetched once and kept in the companion, so later calls skip
                // the CrashReporter lookup.
                if (!::sharedSessionRepository.isInitialized) {
                    sharedSessionRepository = CrashReporter.getInstance()
                            .get(SessionType::class.java).repository()
                }

                // Flushing happens only while the repository reports the foreground; otherwise the
                // call does nothing.
                if (sharedSessionRepository.isInForeground()) {
                    sharedSessionRepository.flush()
                }
            } catch (e: Exception) {
                // Failures while reaching the session repository are ignored.
            }
        }

    }

    /**
     * The context is not used; the instance gets invoker 14, which sends zza to its final branch.
     */
    public constructor(
        context: Context2,
    ) : this(14)

    /**
     * Both clocks read System.currentTimeMillis, so they return epoch milliseconds and can jump if
     * the system time changes.
     */
    override fun wallClock(): Long {
        return System.currentTimeMillis()
    }

    override fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    override fun get(): Any? {
        val instance = Session.getInstance()
        Logger2.checkProvided(instance)
        return instance
    }

    /**
     * Collapses runs where a section of frames repeats directly after itself, keeping at most ten
     * consecutive copies of it. A repeat is found when a frame was seen earlier at lastSeen and
     * the next readIdx - lastSeen frames equal those starting at lastSeen. For example, twelve
     * identical frames keep the first plus nine copies, so ten remain.
     */
    override fun dedupeStackTrace(alwaysAdd: Array<StackTraceElement>): Array<StackTraceElement> {

        // Maps each frame to the index where it last started a section; for a skipped repeat only
        // its first frame is updated here.
        val lastSeenIndex = HashMap<StackTraceElement, Int>()
        var writeIdx = 0
        // Counts copies of the current repeating section and restarts at 1 after each frame
        // written without a match.
        var nextWrite = 1

        // writeIdx never passes readIdx, so writing into a buffer of the input's size cannot
        // overflow.
        val result = alwaysAdd.copyOf()

        var readIdx = 0
        while (readIdx < alwaysAdd.size) {

            val element = alwaysAdd[readIdx]
            val lastSeen = lastSeenIndex[element]

            if (lastSeen != null) {

                val previousSectionLength = readIdx - lastSeen
                // The candidate repeat must fit inside the array; near the end a partial match is
                // handled as a normal frame.
                var sectionsEqual = readIdx + previousSectionLength <= alwaysAdd.size

                if (sectionsEqual) {

                    for (j in 0 until previousSectionLength) {
                        val firstElement = alwaysAdd[lastSeen + j]
                        val secondElement = alwaysAdd[readIdx + j]


                        if (firstElement != secondElement) {
                            sectionsEqual = false;
                            break;
                        }
                    }

                    if (sectionsEqual) {

                        // Copy the equal section if we haven't copied more than 10 times.
                        if (nextWrite < 10) {

                            // Trace [a,b,a,b,a,b,c]: at index 2, a matches index 0 with length 2,
                            // so a,b is copied; the same happens at 4, and c is written normally,
                            // so all seven frames remain.
                            val sectionLength = readIdx - lastSeen
                            System.arraycopy(alwaysAdd, readIdx, result, writeIdx, sectionLength)
                            writeIdx += sectionLength
                            nextWrite++
                        }

                        lastSeenIndex[element] = readIdx

                        // Skip past the repeated section
                        readIdx += previousSectionLength

                        continue
                    }

                }
            }

            // A frame that does not start a repeat is always kept and resets the copy counter.
            result[writeIdx++] = alwaysAdd[readIdx]
            lastSeenIndex[element] = readIdx;
            nextWrite = 1;

            readIdx++;

        }

        // When nothing was dropped, the original array is returned instead of the copy, so an
        // unchanged trace comes back as the same instance.
        val copyOf = Arrays.copyOf(result, writeIdx)
        return if (writeIdx < alwaysAdd.size) {
            copyOf
        } else {
            alwaysAdd
        }
    }

    override fun register(sdkCore: SdkCore, context: Context) {
    }

    override fun unregister(context: Context?) {
    }

    override fun zza(): Any? {
        // Each branch reads Config.flags before its lookup; 1 and 2 call different members on the
        // object from kc_2.b.get(), and any other value reads the field of tc_2.b and casts it to
        // uc_2, which throws ClassCastException on a mismatch.
        return when (invoker) {
            1    -> {
                // Reading the flag list makes sure the flag registry is initialized first.
                val appConfig = Config.flags
                val firebaseModule = kc_2.b
                val crashReporter = firebaseModule.get()
                crashReporter.C()
            }

            2    -> {
                val appConfig = Config.flags
                val firebaseModule = kc_2.b
                val crashReporter = firebaseModule.get()
                crashReporter.A()
            }

            else -> {
                val appConfig = Config.flags
                val firebasePerformanceFactoryFactory = tc_2.b
                val crashReporter = firebasePerformanceFactoryFactory.a
                val autoDebugConfig = crashReporter.a as uc_2
                autoDebugConfig.zza()
            }
        }
    }

}

/**
 * Null and any other non-Wrapper value become a success; only a Wrapper becomes a failure,
 * carrying its cause.
 */
public fun Any?.unwrapValue(): Result<Any?> = when (this) {
    is Wrapper -> Result.failure(this.cause)

    else       -> Result.success(this)
}
