/*
 * Runs one of five deferred actions, chosen by the integer selector a, and casts the untyped slots
 * b and c to whatever types that action expects. Cases 0, 1 and 3 pass both slots straight to
 * static helpers. Case 2 runs an index-configuration transaction on a client's local store. Case 4
 * fetches an ID token and settles a TaskCompletionSource. Any other selector notifies a list of
 * listeners.
 */
package androidx.camera.camera2.impl

import androidx.camera.camera2.pipe.Request
import androidx.camera.camera2.pipe.RequestMetadata
import androidx.camera.camera2.pipe.config.ThreadConfigModule

import auth.AuthPlugin

import client.StoreClient

import com.facebook.appevents.codeless.ViewIndexer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import indexing.IndexingTask

import java.util.Objects

import kotlin.jvm.internal.Ref

import listeners.StateListener

import tracking.StateTracker

// Runnable that performs one of several deferred actions, chosen by [a].
class w(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Runnable {
    /**
     * Fixes the selector at 4 and stores the map in b and the completion source in c, which is the
     * slot layout that case 4 casts back.
     */
    constructor(c: TaskCompletionSource<*>, plugin: AuthPlugin, b: Map<*, *>) : this(4, b, c)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // If the slot types do not match the selector, the cast throws ClassCastException on the
        // thread that runs this.
        when (a) {
            0 -> ComboRequestListener.k(b as Request.Listener, c as RequestMetadata)
            1 -> ThreadConfigModule.e(b as Ref.ObjectRef<Any?>, c as Ref.ObjectRef<Any?>)
            2 -> {
                val client = b as StoreClient
                val indexes = c as ArrayList<*>
                val localStore = client.localStore
                localStore.persistence.runTransaction("Configure indexes", IndexingTask(3, localStore, indexes))
            }
            3 -> ViewIndexer.a(b as String, c as ViewIndexer)
            4 -> {
                val arguments = b as Map<*, *>
                val completion = c as TaskCompletionSource<Any?>
                // Any Exception thrown below, including a failed cast, a missing key or a failed
                // token fetch, settles the completion source with that exception.
                try {
                    val user = AuthPlugin.getCurrentUser(arguments)
                    val forceRefresh = arguments["forceRefresh"]
                    // A missing or null "forceRefresh" entry throws NullPointerException here, so
                    // the token request is never made.
                    Objects.requireNonNull(forceRefresh)
                    // Tasks.await blocks this thread until the token task finishes, and it throws
                    // if called on the main thread, so this case has to run on a background
                    // thread.
                    completion.setResult(Tasks.await(user.getIdToken(forceRefresh as Boolean)).getToken())
                } catch (ex: Exception) {
                    completion.setException(ex)
                }
            }
            else -> {
                val listeners = b as List<StateListener>
                val tracker = c as StateTracker
                // Notify every registered listener of the tracker's current state.
                for (listener in listeners) {
                    listener.onStateChanged(tracker.state)
                }
            }
        }
    }
}
