package observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes a waiting coroutine once its lifecycle has started (ToolBox.awaitLifecycle). */
class ContinuationObserver(private val continuation: CancellableContinuation<Unit>) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        if (continuation.isActive) continuation.resume(Unit)
    }
}
