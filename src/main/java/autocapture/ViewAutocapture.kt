/*
 * Turns activity foregrounding and taps into Heap events. AutocaptureSource, exposed as a Source
 * through instance, tracks a pageview for each newly foregrounded activity and keeps it for later
 * clicks. It also remembers the activity as the node for the next transition and wraps the
 * activity's window callback with TapCallback. TapCallback hit-tests each finger-up against the
 * decor view and passes the deepest visible clickable view to trackClick. trackClick sends that
 * view with its trail of ancestors, built by nodeOf, which reads redactText at each click.
 */
package autocapture

import android.app.Activity
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.activity.ActivityInfo
import app.environment.SessionRepository
import app.pageview.Pageview
import app.pageview.PageviewProperties
import app.pageview.SourceInfo
import app.tracking.EnqueueComponentTransition
import app.tracking2.InteractionKind
import app.tracking2.NodeInfo
import io.heap.core.Heap
import io.heap.core.api.plugin.contract.Source
import java.util.Date

/**
 * The SDK's view autocapture: each activity that comes to the foreground is a screen view (a
 * pageview of the activity) and a component transition from the previous one, and each tap on a
 * clickable view is a click interaction with the view's trail.
 */
object ViewAutocapture {
    val source = SourceInfo("view_autocapture", "0.8.8", "Android ${Build.VERSION.RELEASE}", emptyMap())

    /** Leaves the views' text out of the captured nodes. */
    @Volatile
    var redactText = false

    val instance: Source = AutocaptureSource

    private object AutocaptureSource : Source {
        @Volatile
        var pageview: Pageview? = null
        @Volatile
        var current: NodeInfo? = null

        override val name: String get() = source.name

        override suspend fun onStopRecording() {
            pageview = null
        }

        override suspend fun onActivityForegrounded(activity: ActivityInfo, timestamp: Date) {
            val target = activity.activity.get() ?: return
            // When the foregrounded activity has the same name as the current node, there is no
            // new pageview and no transition.
            if (current?.nodeName == activity.name) return
            pageview = Heap.trackPageview(
                PageviewProperties(activity.name, target.title?.toString(), null, emptyMap(), emptyMap()),
                timestamp,
                source,
            )
            val node = NodeInfo.Builder().apply { nodeName = activity.name }.build()
            // The previous activity's node is the removed side, so on the first screen that list
            // is empty.
            trackTransition(listOf(node), listOfNotNull(current), timestamp)
            current = node
            target.runOnUiThread { watchTaps(target) }
        }

        /**
         * The held pageview is returned only when it belongs to the asked session; otherwise the
         * result is null.
         */
        override suspend fun activePageview(sessionId: String, timestamp: Date): Pageview? =
            pageview?.takeIf { it.sessionInfo.id == sessionId }

        /**
         * The passed pageview is ignored; this returns the held one under the same session check
         * as activePageview.
         */
        override suspend fun reissuePageview(pageview: Pageview, sessionId: String, timestamp: Date): Pageview? =
            this.pageview?.takeIf { it.sessionInfo.id == sessionId }
    }

    /** Queues a component transition through the controller's action. */
    private fun trackTransition(added: List<NodeInfo>, removed: List<NodeInfo>, timestamp: Date) {
        val controller = Heap.getHeapApi() ?: return
        // The session is refreshed under the controller's lock. An Empty result means nothing is
        // queued.
        val result = controller.runLocked { SessionRepository.refreshSession(controller.stateManager, true, timestamp) }
        val state = result.sessionState
        if (state == app.state.SessionStatus.Empty) return
        val environment = state.environment
        EnqueueComponentTransition(
            controller,
            result,
            timestamp,
            environment,
            source.toLibraryInfo(),
            null,
            state.lastPageview,
            added,
            removed,
            environment.sessionInfo,
        ).invoke()
    }

    private fun watchTaps(activity: Activity) {
        val window = activity.window ?: return
        val callback = window.callback
        // This stops a window that is already wrapped from being wrapped again when its activity
        // returns, which would report each tap twice.
        if (callback is TapCallback) return
        window.callback = TapCallback(callback, window)
    }

    /** The window's callback, seeing each tap before the views do. */
    private class TapCallback(private val delegate: Window.Callback, private val window: Window) : Window.Callback by delegate {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            // Only finger-up counts. The event still reaches the delegate whatever the lookup
            // finds, so tracking never consumes a touch.
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                val root = window.peekDecorView()
                val tapped = root?.let { find(it, event.rawX.toInt(), event.rawY.toInt()) }
                if (tapped != null) trackClick(tapped, Date())
            }
            return delegate.dispatchTouchEvent(event)
        }

        private fun find(view: View, x: Int, y: Int): View? {
            if (view.visibility != View.VISIBLE) return null
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // A view at screen (100, 200) that is 50 by 40 is hit for x in 100..149 and y in
            // 200..239; x = 150 misses.
            if (x < location[0] || y < location[1] || x >= location[0] + view.width || y >= location[1] + view.height) return null
            if (view is ViewGroup) {
                // Children are searched last to first, so the topmost one is tried first and the
                // first hit wins. A clickable child therefore beats its clickable parent.
                for (i in view.childCount - 1 downTo 0) find(view.getChildAt(i), x, y)?.let { return it }
            }
            return if (view.isClickable) view else null
        }
    }

    /** Tracks a click on [view], with its ancestors as the trail. */
    fun trackClick(view: View, timestamp: Date) {
        val controller = Heap.getHeapApi() ?: return
        // The trail starts at the tapped view and ends at the first parent that is not a View.
        val trail = generateSequence(view) { it.parent as? View }.map(::nodeOf).toList()
        controller.trackCustomEvent(
            InteractionKind.CLICK,
            null,
            trail,
            tstamp = timestamp,
            sourceInfo = source,
            pageview = (instance as AutocaptureSource).pageview,
            ancestors = null,
        )
    }

    private fun nodeOf(view: View): NodeInfo {
        val builder = NodeInfo.Builder()
        builder.nodeName = view.javaClass.simpleName
        // The lookup can throw for ids that do not come from resources; the id is then left unset.
        if (view.id != View.NO_ID) builder.id = runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
        if (!redactText && view is TextView) builder.text = view.text?.toString()
        builder.accessibilityLabel = view.contentDescription?.toString()
        return builder.build()
    }
}
