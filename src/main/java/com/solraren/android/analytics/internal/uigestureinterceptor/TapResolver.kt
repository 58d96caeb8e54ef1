/*
 * Listens to touches and pushes a tap event when an up follows a down close by. The up's point
 * goes to resolve, which hit-tests the UI node tree built from the root and asks the unified
 * factory for a target. If no target comes back, resolve collects the views under the point and
 * lets the view finder choose one. The chosen source supplies the path, the position and the
 * heuristic flag. The last down point is kept between calls, so each up is measured against the
 * latest down.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.util.Predicate
import com.solraren.android.analytics.internal.model.ViewUiNode
import com.solraren.android.analytics.internal.model.data.TapEvent
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionEventFactory
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionTargetFinder
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.WeakReferenceList
import com.solraren.android.analytics.internal.uigestureinterceptor.capturetouchevent.TouchEventListener
import com.solraren.android.analytics.internal.uigestureinterceptor.compose.ComposeInterfaceSupplier
import com.solraren.android.analytics.internal.uigestureinterceptor.uinode.HitTestVisitor
import com.solraren.android.analytics.internal.uigestureinterceptor.uinode.UiNodePathDescriptor
import com.solraren.android.analytics.internal.uigestureinterceptor.uinode.UiNodeTraverser
import com.solraren.android.analytics.internal.uigestureinterceptor.uinode.UnifiedActionEventFactory
import com.solraren.android.analytics.internal.uigestureinterceptor.uinode.UnifiedGestureTargetPayload
import com.solraren.android.analytics.internal.uigestureinterceptor.uinode.UnifiedTargetPositionResolver
import com.solraren.android.analytics.internal.uigestureinterceptor.view.ViewTargetFinder
import com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors.ViewDescriptor
import com.solraren.android.analytics.internal.uigestureinterceptor.view.position.CompositeTargetPositionResolver
import com.solraren.android.analytics.internal.uigestureinterceptor.view.position.ViewTargetPositionResolver
import com.solraren.android.analytics.internal.uigestureinterceptor.view.touchtarget.VisibleViewCollector
import com.solraren.android.core.communication.analytics.EventPipelineInterface
import com.solraren.android.core.communication.analytics.model.UiNode
import com.solraren.android.core.communication.compose.ComposeInterface
import com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors.ObjectSupplier
import com.solraren.android.core.system.DeviceInfo
import com.solraren.android.internal.features.initialize.ComposeInterfaceHolder
import java.util.Collections
import java.util.WeakHashMap

/**
 * Turns a tap into a tap event: the UI nodes under it are hit-tested and the target chosen among
 * them (the views under it and the clickable one among them when no node answers), then its path
 * and its position inside the main scrolling container.
 */
internal class TapResolver(
    private val deviceInfo: DeviceInfo,
    private val pipeline: EventPipelineInterface,
) : TouchEventListener {
    @Suppress("UNCHECKED_CAST")
    private val composeSupplier = ComposeInterfaceSupplier() as ObjectSupplier<ComposeInterface>
    /**
     * These hold the raw screen coordinates of the last down, in pixels, and only a later up reads
     * them.
     */
    private var downX = 0f
    private var downY = 0f
    private val positionResolver = CompositeTargetPositionResolver(
        UnifiedTargetPositionResolver(deviceInfo),
        ViewTargetPositionResolver(deviceInfo),
    )

    override fun onTouchEvent(event: MotionEvent, dispatcherViewGroup: ViewGroup) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                val slop = ViewConfiguration.get(dispatcherViewGroup.context).scaledTouchSlop
                // An up counts as a tap when it moved at most the scaled touch slop on each axis.
                // For example, with a 24 px slop and a down at (100, 200), an up at (120, 210)
                // counts, while an up at (130, 200) does not.
                if (Math.abs(event.rawX - downX) <= slop && Math.abs(event.rawY - downY) <= slop) {
                    // Coordinates are truncated to whole pixels, and nothing is pushed when
                    // resolve returns null.
                    resolve(dispatcherViewGroup, event.rawX.toInt(), event.rawY.toInt())?.let(pipeline::push)
                }
            }
        }
    }

    fun resolve(root: ViewGroup, x: Int, y: Int): TapEvent.Builder? {
        val context = ViewUiNode.ViewUiNodeContext(ComposeInterfaceHolder.composeInterface.value, false)
        val hits = ArrayList<UiNode>()
        // The traverser gets membership in the untracked set as its view predicate, plus a visitor
        // that fills hits for the point (x, y).
        UiNodeTraverser(HitTestVisitor(hits, x, y), Predicate<View> { it in untracked }, context)
            .dispatchNode(ViewUiNode(context, root))
        var source = UnifiedActionEventFactory(composeSupplier).create(ActionEventFactory.Request.Gesture(hits))
        // A path is taken from the node only when the payload is a UnifiedGestureTargetPayload;
        // any other payload leaves the path null while the source is still used.
        var path = (source?.payload as? UnifiedGestureTargetPayload)?.let { UiNodePathDescriptor(it.node).identifier }
        // When no node target was made, the views under the point are collected across the whole
        // tree and the view finder picks one. If it finds none, no event results and the path
        // comes from the chosen view.
        if (source == null) {
            val views = WeakReferenceList<View>()
            visit(root, VisibleViewCollector(views, x, y))
            source = ViewTargetFinder().findTarget(ActionTargetFinder.Request.ViewRequest(views)) ?: return null
            path = ViewDescriptor(source.view).identifier
        }
        return TapEvent.Builder().apply {
            targetPath = path
            position = positionResolver.calculatePosition(source, x, y)
            isHeuristicallyChosen = source.isHeuristicallyChosen
        }
    }

    /**
     * Walks depth first, parent before children, and hands each view to the collector; the walk
     * itself filters nothing.
     */
    private fun visit(view: View, collector: VisibleViewCollector) {
        collector.visit(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i), collector)
    }

    /**
     * The untracked set is shared by every resolver instance, and its weak keys drop a view once
     * nothing else holds it.
     */
    companion object {
        /**
         * Views the app asked not to track through Solraren.doNotTrack; taps on them are left out.
         */
        val untracked: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())
    }
}
