package app.session

import app.activity.ActivityInfo
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.api.plugin.contract.Source
import kotlinx.coroutines.runBlocking
import java.util.Date
import kotlin.jvm.internal.Ref

/** Brings a bridge registered mid-recording up to the current state, on the callback queue. */
class AddRuntimeBridgeCoroutine(
    private val bridge: RuntimeBridge,
    private val state: SessionStatus,
    private val timestamp: Date,
    private val isForeground: Boolean,
    private val activity: ActivityInfo?,
) : () -> Unit {
    override fun invoke() = runBlocking { addRuntimeBridge(bridge, state, timestamp, isForeground, activity) }
}

/** Brings a source registered mid-recording up to the current state, stopping the one it replaces. */
class AddSourceCoroutine(
    private val previous: Ref.ObjectRef<Source?>,
    private val source: Source,
    private val state: SessionStatus,
    private val timestamp: Date,
    private val isForeground: Boolean,
    private val activity: ActivityInfo?,
) : () -> Unit {
    override fun invoke() = runBlocking { addSource(previous, source, state, timestamp, isForeground, activity) }
}
