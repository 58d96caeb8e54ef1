/*
 * UserInfoManager keeps two untyped fields whose contents depend on which constructor built it,
 * and each method casts them back. So a method works only on an instance made by the matching
 * constructor, and any other instance throws ClassCastException. The user-info methods need the
 * writer constructor: each copies the UserModel held in second, stores the copy, then hands it to
 * the writer. accept needs the listener-source and request constructor, and applyTransformers
 * needs the no-argument one.
 */
package app.userinfo

import android.os.RemoteException
import app.events.TrackedEvent
import app.logging.Logger
import app.storage.UserInfoWriter
import app.transform.Transformer
import com.google.android.gms.common.api.internal.i_2
import com.google.android.gms.common.api.internal.n_2
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.TaskCompletionSource
import dt.d0_2
import g7.UserModel
import java.util.Objects
import qg.a0_2
import qg.c0_2
import qg.e_2
import qg.l_2
import qg.o_2
import qg.w
import qg.w0_2
import qg.y_2
import wg.v

/**
 * Holds two values whose meaning depends on the constructor used: a user info writer and the
 * current user info, a listener source and a location request, a transformer list, or gradient
 * colors and their positions.
 */
internal class UserInfoManager : UserInfoSink, n_2 {
    @JvmField
    val first: Any

    @JvmField
    var second: Any

    constructor(listenerSource: e_2, request: LocationRequest) {
        first = listenerSource
        second = request
    }

    /**
     * The copy is stored before it is written, so getUserInfo returns the same model the writer
     * just received.
     */
    override fun setUserId(userId: String?) {
        val updated = (second as UserModel).copy(userId = userId)
        second = updated
        (first as UserInfoWriter).write(updated)
    }

    // Registers the listener, re-binding an existing registration for the same key when possible.
    @Throws(RemoteException::class)
    override fun accept(client: Any?, result: Any?) {
        val source = result as TaskCompletionSource<*>
        val locationClient = client as w
        val listenerSource = first as e_2
        val request = second as LocationRequest
        val holder: i_2 = listenerSource.a()
        val key = holder.c
        // Throws NullPointerException when the holder carries no key, before any lock is taken.
        Objects.requireNonNull(key)
        // This flag picks the service call below and decides whether an existing entry can be
        // reused.
        val supportsFeature = locationClient.E(v.b)
        // The lookup and any put on locationClient.C happen under one lock on it, so two callers
        // with the same key can't both add an entry.
        synchronized(locationClient.C) {
            var previous = locationClient.C.get(key) as qg.v?
            val registration: qg.v
            // An existing entry is reused only when the flag is false: its source is pointed at
            // the new holder, and the old holder's b and c are cleared.
            if (previous != null && !supportsFeature) {
                val registeredSource = previous.b as e_2
                synchronized(registeredSource) {
                    val current = registeredSource.a
                    if (current !== holder) {
                        current.b = null
                        current.c = null
                        registeredSource.a = holder
                    }
                }
                registration = previous
                previous = null
            } else {
                // With no entry, or with the flag true, a new registration wraps this listener
                // source and is put under the key, replacing any earlier one.
                registration = qg.v(listenerSource)
                locationClient.C.put(key, registration)
            }
            if (supportsFeature) {
                val service = locationClient.w() as w0_2
                val keyName = key.a()
                // The earlier registration, null if there was none, is passed along with the new
                // one, and completion is reported through the task source.
                service.C1(y_2(2, previous, registration, null, keyName), request, o_2(null, source))
            } else {
                val service = locationClient.w() as w0_2
                val requestWrapper = a0_2(request, null, false, false, false, false, Long.MAX_VALUE)
                // The callback pairs the task source with the registration, so the result of this
                // call completes that source.
                val callback = l_2(source, registration)
                val keyName = key.a()
                service.O1(c0_2(1, requestWrapper, null, registration, null, callback, keyName))
            }
        }
    }

    override fun addUserProperties(userProperties: Map<String, Any?>?) {
        val current = second as UserModel
        // The current additionalProperties and the given map both go to d0_2.v, and its result
        // becomes the stored properties.
        val updated = current.copy(additionalProperties = d0_2.v(current.additionalProperties, userProperties))
        second = updated
        (first as UserInfoWriter).write(updated)
    }

    override fun getUserInfo(): UserModel {
        return second as UserModel
    }

    override fun setIdentity(
        id: String?,
        name: String?,
        email: String?,
        additionalProperties: Map<String, Any?>?
    ) {
        // Unlike addUserProperties, the properties come only from d0_2.z on the given map, not
        // from the stored ones, and id, name and email are overwritten even when null.
        val updated = (second as UserModel).copy(
            id = id,
            name = name,
            email = email,
            additionalProperties = d0_2.z(additionalProperties)
        )
        second = updated
        (first as UserInfoWriter).write(updated)
    }

    fun applyTransformers(te: TrackedEvent) {
        @Suppress("UNCHECKED_CAST")
        val transformers = first as ArrayList<Transformer>
        // The list's lock is held for the whole loop, so changes made under the same lock can't
        // happen mid-iteration.
        synchronized(transformers) {
            for (transformer in transformers) {
                try {
                    transformer.transform(te)
                } catch (death: ThreadDeath) {
                    // ThreadDeath is rethrown so a stopped thread still stops. Any other failure
                    // is logged at level 2, and the loop goes on to the next transformer.
                    throw death
                } catch (e: Throwable) {
                    Logger.log(
                        "Transformer with name \"" + transformer.name
                                + "\" has failed. Data will continue to be persisted, but events may be missing or contain incorrect properties. Check your Transformer implementation.",
                        2, null, e
                    )
                }
            }
        }
    }

    constructor() {
        first = ArrayList<Transformer>()
        second = LinkedHashSet<Any?>()
    }

    constructor(writer: UserInfoWriter) {
        first = writer
        // A writer-backed instance starts from UserModel(0) until a setter replaces it.
        second = UserModel(0)
    }

    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        val size = colors.size
        first = IntArray(size)
        second = FloatArray(size)
        // positions must have at least as many entries as colors or this throws
        // IndexOutOfBoundsException, for example two colors with positions [0f, 1f] give arrays of
        // length 2.
        for (i in 0 until size) {
            (first as IntArray)[i] = colors[i] as Int
            (second as FloatArray)[i] = positions[i] as Float
        }
    }

    constructor(startColor: Int, endColor: Int) {
        first = intArrayOf(startColor, endColor)
        // Two colors sit at the ends, positions 0 and 1.
        second = floatArrayOf(0.0f, 1.0f)
    }

    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        first = intArrayOf(startColor, centerColor, endColor)
        // The center color sits halfway, at position 0.5.
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }
}
