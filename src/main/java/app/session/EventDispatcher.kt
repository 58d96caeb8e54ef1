package app.session

import app.common.Executor2
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.api.plugin.contract.Source
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Holds the known runtime bridges and guards shared state with a fair lock.
 */
class EventDispatcher(
  private val callbackExecutor: Executor2
) {

  var source: Source? = null
  /**
   * Fair mode grants the lock to the longest-waiting thread, so no caller is starved under
   * contention.
   */
  private val lock = ReentrantLock(true /* fair */)
  /**
   * Iteration follows insertion order.
   */
  val pendingByKey = LinkedHashMap<String, Source>()

  val listeners = Collections.newSetFromMap(WeakHashMap<RuntimeBridge, Boolean>().toMutableMap())

  fun withLock(action: () -> Unit) {
    lock.withLock(action)
  }

  /** Built by the tracking controller: its callbacks run on the controller's callback queue. */
  constructor(controller: app.tracking.TrackingController) : this(controller.syncQueue)

  /** The queue the sources' and bridges' callbacks run on. */
  val queue: Executor2 get() = callbackExecutor

  val sources: Map<String, Source> get() = pendingByKey
  val sourcesById: Map<String, Source> get() = pendingByKey
  val bridges: MutableSet<RuntimeBridge> get() = listeners
  val runtimeBridges: Set<RuntimeBridge> get() = listeners
}
