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

  lateinit var source: Source
  /**
   * Fair mode grants the lock to the longest-waiting thread, so no caller is starved under
   * contention.
   */
  private val lock = ReentrantLock(true /* fair */)
  /**
   * Iteration follows insertion order.
   */
  private val pendingByKey = LinkedHashMap<Any, Any>()

  val listeners = Collections.newSetFromMap(WeakHashMap<RuntimeBridge, Boolean>().toMutableMap())

  private fun withLock(action: () -> Unit) {
    lock.withLock(action)
  }
}
