/*
 * Gathers small helpers behind several interfaces. An instance trims long stack traces, answers
 * the listener, gesture and registration callbacks with no-op results, and returns from provide a
 * value chosen by its integer a; the three shared instances use 3, 4 and 5. The companion converts
 * Kotlin lists and maps to org.json arrays and objects, merges JSON objects, and reads an object
 * back as a map of strings. f and g call each other, so nesting of any depth is converted.
 */
package kotlin.jvm.internal

import android.content.Context
import android.view.View
import com.google.android.gms.internal.measurement.kc_2
import com.google.android.gms.internal.measurement.tc_2
import com.google.android.gms.internal.measurement.uc_2
import core.Registrable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import gestures.GestureCallback
import gestures.GestureResult
import listeners.Listener
import listeners.ListenerEvent
import observers.Observer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sdk.CoreHandle
import support.ConfigHolder
import app.core.support.Provider2

class l_2(@JvmField val a: Int) : Registrable, Provider2, Listener, GestureCallback, Observer {

    // Keeps the first and the last 512 frames of an overlong stack trace.
    @Suppress("UNCHECKED_CAST")
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of 1024 or fewer elements come back unchanged. For 2000 elements, indices 0 to
        // 511 and 1488 to 1999 are kept.
        if (elements.size <= 1024) {
            return elements
        }
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        // The two copies fill every one of the 1024 slots, so the cast array holds no nulls.
        return trimmed as Array<StackTraceElement>
    }

    /**
     * The listener, gesture and registration callbacks do nothing: events are never consumed,
     * gestures yield no result, and register and unregister have no effect.
     */
    override fun handle(event: ListenerEvent?): Boolean {
        return false
    }

    override fun onGestureStart(view: View?, x: Float, y: Float): GestureResult? {
        return null
    }

    override fun onGestureEnd(view: View?, x: Float, y: Float): GestureResult? {
        return null
    }

    override fun register(sdkCore: CoreHandle, context: Context) {
    }

    override fun unregister(context: Context?) {
    }

    override fun provide(): Any? {
        // The value of a picks the source. 3 and 4 read different values from kc_2.b.get(), and
        // any other value, including the 5 held by d, reads from tc_2's holder.
        when (a) {
            3 -> {
                // Reading the field makes sure ConfigHolder is initialized.
                ConfigHolder.flags
                return kc_2.b.get().zzA()
            }
            4 -> {
                ConfigHolder.flags
                return kc_2.b.get().a0()
            }
            else -> {
                ConfigHolder.flags
                return (tc_2.b.a.a as uc_2).zzb()
            }
        }
    }

    companion object {
        /**
         * These are the shared instances for the three provide branches.
         */
        @JvmField
        val b = l_2(3)

        @JvmField
        val c = l_2(4)

        @JvmField
        val d = l_2(5)

        @JvmStatic
        @OptIn(kotlinx.serialization.InternalSerializationApi::class)
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun e(name: String, serializer: KSerializer<*>): SerialDescriptor {
            // Builds a serial descriptor of inline primitive kind under the given name, backed by
            // the serializer.
            return kotlinx.serialization.internal.InlinePrimitiveDescriptor(name, serializer)
        }

        // Converts a list to a JSON array, nested lists and maps included.
        @JvmStatic
        fun f(list: List<*>): JSONArray {
            val array = JSONArray()
            for (item in list) {
                if (item is List<*>) {
                    // Nested lists and maps are converted recursively; any other item is put as it
                    // is.
                    array.put(f(item))
                    continue
                }
                if (item is Map<*, *>) {
                    array.put(g(item))
                    continue
                }
                array.put(item)
            }
            return array
        }

        // Converts a map with string keys to a JSON object, nested lists and maps included.
        @JvmStatic
        fun g(map: Map<*, *>): JSONObject {
            val jsonObject = JSONObject()
            try {
                for ((entryKey, value) in map) {
                    // A key that is not a String throws ClassCastException here, and the
                    // JSONException handler below does not catch it.
                    val key = entryKey as String
                    if (value is Map<*, *>) {
                        jsonObject.put(key, g(value))
                        continue
                    }
                    if (value is List<*>) {
                        jsonObject.put(key, f(value))
                        continue
                    }
                    jsonObject.put(key, value)
                }
                return jsonObject
            } catch (e: JSONException) {
                // A JSONException, such as org.json's rejection of a non-finite number, surfaces
                // as an IllegalArgumentException.
                throw IllegalArgumentException(e)
            }
        }

        // Merges the given objects into a new one; later objects overwrite earlier keys.
        @JvmStatic
        fun h(vararg objects: JSONObject?): JSONObject {
            // For example, h(null, {"a":1}, {"a":2,"b":3}) gives {"a":2,"b":3}.
            val copies = objects.copyOf()
            if (copies.isEmpty()) {
                throw IllegalArgumentException("Argument must not be empty array!")
            }
            var nullCount = 0
            for (item in copies) {
                if (item == null) {
                    nullCount++
                }
            }
            // Together with the empty check, this rejects calls with no usable input, such as h()
            // or h(null, null).
            if (nullCount == copies.size) {
                throw IllegalArgumentException("Argument must contain at least one not null element!")
            }
            val merged = JSONObject()
            for (source in objects) {
                if (source != null) {
                    val keys = source.keys()
                    if (keys != null) {
                        for (key in keys.asSequence()) {
                            try {
                                merged.put(key, source.get(key))
                            } catch (e: JSONException) {
                                // A key that fails to copy is reported and skipped, and the merge
                                // continues with the next key.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            return merged
        }

        // Reads the object's values as strings, leaving out null values.
        @JvmStatic
        fun i(jsonObject: JSONObject): Map<String, String> {
            val keys = jsonObject.keys().asSequence()
            val values = LinkedHashMap<String, String?>()
            for (key in keys) {
                var value: String? = null
                try {
                    val string = jsonObject.getString(key)
                    // Any value whose string form is "null" is treated as absent.
                    if (string != "null") {
                        value = string
                    }
                } catch (e: JSONException) {
                    // a value that cannot be read as a string counts as null
                }
                values[key] = value
            }
            // The second pass drops the null entries, so the result holds only keys with readable
            // values, in the object's key order.
            val pairs = ArrayList<Pair<String, String>>()
            for ((key, value) in values) {
                val pair = if (value != null) Pair(key, value) else null
                if (pair != null) {
                    pairs.add(pair)
                }
            }
            return pairs.toMap()
        }

        // Reads the object's values as strings; null values are kept as null.
        @JvmStatic
        fun j(jsonObject: JSONObject): LinkedHashMap<String, String?> {
            val keys = jsonObject.keys().asSequence()
            val values = LinkedHashMap<String, String?>()
            for (key in keys) {
                var value: String? = null
                try {
                    val string = jsonObject.getString(key)
                    if (string != "null") {
                        value = string
                    }
                } catch (e: JSONException) {
                    // a value that cannot be read as a string counts as null
                }
                values[key] = value
            }
            // Unlike i, keys with unreadable or "null" values stay in the map, mapped to null.
            return values
        }
    }
}
