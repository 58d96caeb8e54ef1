/*
 * Runs one of six jobs, chosen by kind, on whatever thread executes the Runnable, and casts first
 * and second for that job. Kind 0 adds a query listener to the event manager and then tells the
 * sync engine what listen setup the query needs. Kinds 1 and 2 forward to static callbacks. Kind 3
 * emits one map and closes the stream. Kind 4 appends a model. Any other kind collects one
 * registry entry per crash reporter and completes a task with that list.
 */
package app.dispatch

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.SessionEventsState
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import checks.DataStoreFactory
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import androidx.camera.core.imagecapture.RegistryTask
import crash.CrashReporter
import store.ModelStore
import model.Model
import pigeon.PigeonInstanceManager
import pigeon.PigeonRegistry

class TaskRunnable(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val firestoreClient = first as FirestoreClient
                val queryListener = second as QueryListener
                val eventManager = firestoreClient.eventManager
                val syncEngine = eventManager.syncEngine
                val queryListener2 = queryListener.query
                var listenerSetupAction = EventManager.ListenerSetupAction.NO_ACTION_REQUIRED
                val queryListenerStates = eventManager.queryListenerStates
                // If state already exists, another listener already watches this query and no
                // local setup is needed. The loop upgrades the action only when none of the
                // existing listeners needs a watch connection but the new one does.
                var queryListenerState = queryListenerStates[queryListener2]
                if (queryListenerState != null) {
                    val iterator = queryListenerState.listeners.iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            if (queryListener.requiresWatchConnection()) {
                                listenerSetupAction = EventManager.ListenerSetupAction.REQUIRE_WATCH_CONNECTION_ONLY
                            }
                            break
                        } else if ((iterator.next() as QueryListener).requiresWatchConnection()) {
                            break
                        }
                    }
                } else {
                    // For the first listener of a query, its state is stored now so that later
                    // listeners take the branch above.
                    queryListenerState = EventManager.QueryListenerState()
                    queryListenerStates[queryListener2] = queryListenerState
                    listenerSetupAction = if (queryListener.requiresWatchConnection()) {
                        EventManager.ListenerSetupAction.INITIALIZE_LOCAL_LISTEN_AND_REQUIRE_WATCH_CONNECTION
                    } else {
                        EventManager.ListenerSetupAction.INITIALIZE_LOCAL_LISTEN_ONLY
                    }
                }
                // The listener is added after the scan, so it never counts itself.
                queryListenerState.listeners.add(queryListener)
                val onlineStateFromBoolean = eventManager.onlineState
                queryListener.lastOnlineState = onlineStateFromBoolean
                val viewSnapshot = queryListener.config
                // An event is raised only when the listener has a config snapshot, has not raised
                // an event yet, and shouldRaiseEvent accepts that snapshot under the current
                // online state.
                val z = (viewSnapshot != null) && !queryListener.hasRaisedEvent && queryListener.shouldRaiseEvent(viewSnapshot, onlineStateFromBoolean)
                if (z) {
                    queryListener.raiseEvent(viewSnapshot!!)
                }
                DataStoreFactory.hardAssert(
                    "onOnlineStateChanged() shouldn't raise an event for brand-new listeners.",
                    !z
                )
                val viewSnapshot2 = queryListenerState.configHolder
                if ((viewSnapshot2 != null) && queryListener.matchesOnlineState(viewSnapshot2)) {
                    eventManager.refreshOnlineState()
                }
                // The action's enum position picks the sync engine call: 0 sets the listen active,
                // 2 traces the call and appends a remote listen for the query's target, 1 sets the
                // listen inactive, and any other position does nothing.
                val ordinal = listenerSetupAction.ordinal
                if (ordinal == 0) {
                    syncEngine.setListenActive(queryListener2, true)
                } else if (ordinal == 2) {
                    syncEngine.beginTrace("listenToRemoteStore")
                    val remoteStore = syncEngine.remoteStore
                    DataStoreFactory.hardAssert(
                        "This is the first listen to query: %s",
                        syncEngine.queryViews.containsKey(queryListener2),
                        queryListener2
                    )
                    syncEngine.viewChanges.add(remoteStore.listen(queryListener2.toTarget()))
                } else if (ordinal == 1) {
                    syncEngine.setListenActive(queryListener2, false)
                }
            }
            1 -> {
                AppEventQueue.a(first as AccessTokenAppIdPair, second as SessionEventsState)
            }
            2 -> {
                FetchedAppSettingsManager.c(first as FetchedAppSettingsManager.FetchedAppSettingsCallback, second as FetchedAppSettings)
            }
            3 -> {
                val eventSink = first as EventChannel.EventSink
                val arguments = second as HashMap<String, Any>
                // The sink gets exactly one value, and the stream ends right after it.
                eventSink.success(arguments)
                eventSink.endOfStream()
            }
            4 -> {
                (first as ModelStore).models.add(second as Model)
            }
            else -> {
                val instanceManager = first as PigeonInstanceManager
                val taskCompletionSource = second as TaskCompletionSource<ArrayList<PigeonRegistry.Entry>>
                try {
                    // The first run only marks the manager as initialized. Later runs block here
                    // until the Firebase core reinitialization task finishes.
                    if (!instanceManager.initialized) {
                        instanceManager.initialized = true
                    } else {
                        // Wait for firebase initialization to be complete.
                        Tasks.await(FlutterFirebasePluginRegistry.didReinitializeFirebaseCore())
                    }

                    // The instances are copied under the lock, so the loop works on a snapshot and
                    // not on the live map.
                    val existingCrashReporters = synchronized(CrashReporter.lock) {
                        ArrayList(CrashReporter.instances.values)
                    }

                    val registryEntries = ArrayList<PigeonRegistry.Entry>(existingCrashReporters.size)

                    for (reporter in existingCrashReporters) {
                        // Create a PigeonRegistry.Entry instance for each CrashReporter instance.
                        val registryTaskCompletionSource = TaskCompletionSource<PigeonRegistry.Entry>()

                        // Each entry is built on the cached pool and awaited before the next one
                        // starts. This keeps the snapshot's order and blocks this thread for the
                        // whole loop. An empty snapshot gives an empty list.
                        FlutterFirebasePlugin.cachedThreadPool.execute(
                            RegistryTask(
                                instanceManager,
                                reporter,
                                registryTaskCompletionSource
                            )
                        )

                        registryEntries.add(Tasks.await(registryTaskCompletionSource.task))

                    }

                    taskCompletionSource.setResult(registryEntries)
                    return
                } catch (exception: Exception) {
                    taskCompletionSource.setException(exception)
                }
            }
        }
    }
}
