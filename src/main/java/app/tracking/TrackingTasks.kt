/*
 * Small tasks the tracking controller runs: foreground notices to sources and bridges, adding a
 * runtime bridge, and storing a user with its properties. The suspend helpers and AddBridgeAction
 * only forward to other tasks. ComposeNodeBuilder does its own work against the controller's
 * pending store.
 */
package app.tracking

import app.activity.ActivityInfo
import app.data.InfoBuilder
import app.session.EventDispatcher
import app.state.SessionStatus
import app.storage.StoreProvider
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.api.plugin.contract.Source
import java.util.Date
import kotlin.jvm.internal.Ref

/** Tells a source that an activity came to the foreground. */
class ActivityForegroundedCoroutine(private val source: Source, private val activity: ActivityInfo, private val date: Date) {
    suspend fun run() = activityForegroundedCoroutine(source, activity, date)
}

internal suspend fun applicationForegroundedCoroutine(source: Source, date: Date) = source.foregroundSourceTask(date)

internal suspend fun bridgeForegroundedCoroutine(bridge: RuntimeBridge, date: Date) = bridge.foregroundBridgeTask(date)

/** Adds a runtime bridge to the registry, noting whether it was new. */
class AddBridgeAction(
    private val added: Ref.BooleanRef,
    private val registry: EventDispatcher,
    private val bridge: RuntimeBridge,
) : () -> Unit {
    override fun invoke() {
        // The caller's added reference is passed on, so TrackEventAction records into it whether
        // the bridge was new.
        TrackEventAction(1, added, registry, bridge).invoke()
    }
}

fun InfoBuilder.getApplicationInfo() = applicationInfo

fun InfoBuilder.getDeviceInfo() = deviceInfo

/** Stores the user's properties, to be sent with the next upload. */
class ComposeNodeBuilder(
    private val properties: LinkedHashMap<String, String>,
    private val api: TrackingApi,
    private val state: SessionStatus,
) : () -> Any? {
    override fun invoke(): Any? {
        val environment = state.environment
        // The cast throws ClassCastException if the controller's pendingStore is not a
        // StoreProvider.
        val store = api.controller.pendingStore as StoreProvider
        // The user row goes in first, with the identity only when the environment has one, so the
        // properties below attach to a stored user.
        store.insertUser(environment.envId, environment.userId, environment.identity.takeIf { environment.hasIdentity() }, Date())
        // One store call per property, in the map's insertion order. An empty map stores only the
        // user.
        for ((name, value) in properties) store.setUserProperty(environment.envId, environment.userId, name, value)
        return Unit
    }
}
