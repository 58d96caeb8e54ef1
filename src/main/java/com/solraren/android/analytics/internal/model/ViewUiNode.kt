/*
 * Wraps an Android View as a UiNode so that tree-walking code can read its parent, children,
 * bounds, path, pager position, scroll support and exposure flags. Nodes built from one
 * ViewUiNodeContext share its path builder, its optional compose bridge and one reusable location
 * buffer. The parent and childNodes getters build new wrappers on every read, so each lazily
 * cached value (index, path, scroll capability, interaction flag) lives only as long as that
 * wrapper. Where a compose interface is present, compose roots and parents are resolved through it
 * before the plain view hierarchy is used. createScrollWatcher builds a watcher for eligible views
 * and stores it in a tag on the view.
 */
package com.solraren.android.analytics.internal.model

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.solraren.android.R
import com.solraren.android.analytics.internal.exposuremetrics.scroll.RecyclerViewScrollWatcher
import com.solraren.android.analytics.internal.exposuremetrics.scroll.ScrollWatcherFactory
import com.solraren.android.analytics.internal.exposuremetrics.scroll.GenericViewScrollWatcher
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodescroller.VerticalRecyclerViewUiNodeScroller
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodescroller.VerticalViewUiNodeScroller
import com.solraren.android.analytics.internal.features.pathfilter.PathFilter
import com.solraren.android.analytics.internal.uigestureinterceptor.view.path.PathBuilder
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher
import com.solraren.android.core.communication.analytics.model.UiNode
import com.solraren.android.core.communication.analytics.model.UiNodeScroller
import com.solraren.android.core.communication.compose.ComposeInterface
import com.solraren.android.core.utils.Debouncer
import com.solraren.android.core.utils.ViewUtils
import com.solraren.android.core.utils.isDerivedInstanceOf
import java.lang.reflect.Method

internal class ViewUiNode(override val context: ViewUiNodeContext, @JvmField val view: View) : UiNode {

  class ViewNameHelper

  class ViewUiNodeContext(
      val composeInterface: ComposeInterface?,
      override val shouldExpandViewsInCompose: Boolean
  ) : UiNode.Context {
    val pathBuilder: PathBuilder = PathBuilder(PathFilter())
    val nameHelper: ViewNameHelper = ViewNameHelper()
    /**
     * Scratch array reused by every bounds read from nodes of this context instead of allocating a
     * new array per call; its contents hold only the last view measured.
     */
    val locationBuffer: IntArray = intArrayOf(0, 0)

    override fun createNode(view: View): UiNode {
      return ViewUiNode(this, view)
    }
  }

  /**
   * Computed once per wrapper; a view whose parent is not a ViewGroup, such as the root, gets
   * index 0.
   */
  private val childIndex =
      lazy {
        val parent = view.parent
        if (parent is ViewGroup) {
          context.pathBuilder.indexOf(view, parent)
        } else {
          0
        }
      }

  private val lazyIncrementalPath =
      lazy {
        val builder = StringBuilder()
        context.pathBuilder.appendPath(view, builder, false)
        builder.toString()
      }

  /**
   * Matches a RecyclerView whose class name starts with the ViewPager2 class name, such as a class
   * nested inside ViewPager2, which is the recycler that ViewPager2 uses internally.
   */
  fun isRecyclerInViewPager2(view: View): Boolean {
    return view is RecyclerView && view.javaClass.name.startsWith("androidx.viewpager2.widget.ViewPager2")
  }

  private val scrollWatcherCapable =
      lazy {
        // Only ScrollView, NestedScrollView and RecyclerView qualify, minus
        // NavigationMenuView-derived views and ViewPager2's internal recycler.
        val result =
            (view is RecyclerView || view is ScrollView || view is NestedScrollView) &&
                !view.isDerivedInstanceOf("NavigationMenuView") &&
                !isRecyclerInViewPager2(view)
        result
      }

  override val name: String
    get() = view.javaClass.simpleName

  override val indexInParent: Int
    get() = childIndex.value

  override val bounds: Rect
    get() {
      // Screen location plus size, for example a view at (100, 200) that is 50×30 gives Rect(100,
      // 200, 150, 230).
      val rc = Rect()
      view.getLocationOnScreen(context.locationBuffer)
      rc.left = context.locationBuffer[0]
      rc.top = context.locationBuffer[1]
      rc.right = rc.left + view.width
      rc.bottom = rc.top + view.height

      return rc
    }

  /**
   * A view marked clickable but without a click listener counts as not clickable.
   */
  override val isClickable: Boolean
    get() = view.isClickable && view.hasOnClickListeners()

  override val parent: UiNode?
    get() {
      val viewName = view.javaClass.toString()
      // A DecorView is treated as the root, so null ends any upward walk there.
      val isRootView = viewName.contains("DecorView")
      if (isRootView) return null

      // A compose parent, when the bridge finds one, takes precedence over the view parent.
      context.composeInterface?.getComposeParentUiNode(view, context)?.let {
        return it
      }

      // A parent that is a ViewParent but not a View, such as the view root, yields null.
      return (view.parent as? View)?.let { parent -> ViewUiNode(context, parent) }
    }

  /**
   * Stable for the life of the view object, although distinct views can share an identity hash
   * code.
   */
  override val recordingId: Long
    get() = System.identityHashCode(view).toLong()

  override val nodeObject: Any
    get() = view

  override val childNodes: List<UiNode>
    get() {
      return context.composeInterface?.let { composeInterface ->
        if (composeInterface.isComposeRootView(view)) {
          val children = mutableListOf<UiNode>()

          // Add compose children
          composeInterface.getRootUiNode(view, context)?.let { children.add(it) }
          // Unless compose views are expanded, direct non-zero-size children of the compose root
          // are added alongside the compose tree.
          if (!context.shouldExpandViewsInCompose) {
            // Maybe add compose "holes"
            if (view is ViewGroup) {
              for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (!ViewUtils.isZeroDimensionView(child)) {
                  children.add(ViewUiNode(context, child))
                }
              }
            }
          }
          return children
        } else {
          null
        }
      }
          ?:
          // Generic case for non-compose view
          if (view is ViewGroup) {
            val childCount: Int = view.childCount
            val result: MutableList<UiNode> = ArrayList(childCount)
            for (i in 0 until childCount) {
              result.add(ViewUiNode(context, view.getChildAt(i)))
            }
            result
          } else {
            emptyList()
          }
    }

  override val incrementalPath: String
    get() = lazyIncrementalPath.value

  override val pageIndex: Int?
    // Pager index is the index in its pager parent
    get() {
      val parent = view.parent as? ViewGroup ?: return null

      // Only a direct child of a ViewPager or of ViewPager2's internal recycler has a page index;
      // any other parent gives null.
      return if (parent is ViewPager || isRecyclerInViewPager2(parent)) {
        context.pathBuilder.indexOf(view, parent)
      } else {
        null
      }
    }

  override val currentPageIndex: Int?
    get() {
      return when {
        view is ViewPager -> view.currentItem
        isRecyclerInViewPager2(view) ->
            // The current item of the parent ViewPager2 is read through reflection
            runCatching { getCurrentItemMethod?.invoke(view.parent) as? Int }.getOrNull()
        else -> null
      }
    }

  override val isScrollWatcherCapable: Boolean
    get() = scrollWatcherCapable.value

  override fun createScrollWatcher(debouncer: Debouncer): ScrollWatcher? {
    // Views that are not eligible get no watcher.
    if (!scrollWatcherCapable.value) {
      return null
    }

    // RecyclerViews get the recycler-specific watcher; ScrollView and NestedScrollView get the
    // generic one.
    val watcher =
        if (view is RecyclerView) {
          RecyclerViewScrollWatcher(view, debouncer)
        } else {
          GenericViewScrollWatcher(view, debouncer)
        }

    // The watcher is also stored on the view under this tag id, so it stays reachable through the
    // view.
    view.setTag(R.id.solraren_scollwatcher, watcher)
    return watcher
  }

  override val scrollWatcher: ScrollWatcher?
    get() = ScrollWatcherFactory.getWatcher(view)

  override val scroller: UiNodeScroller?
    get() =
        when {
          (view is ScrollView || view is NestedScrollView) &&
              (view.canScrollVertically(1) || view.canScrollVertically(-1)) ->
              VerticalViewUiNodeScroller(view)
          view is RecyclerView &&
              (view.canScrollVertically(1) || view.canScrollVertically(-1)) &&
              !isRecyclerInViewPager2(view) &&
              !view.isDerivedInstanceOf("NavigationMenuView") -> {
            // Unlike the ScrollView case, this scroller receives the node rather than the raw
            // view.
            VerticalRecyclerViewUiNodeScroller(this)
          }
          else -> {
            null
          }
        }

  override val isInteractionEnabled: Boolean?
    get() = interactionEnabled.value

  private val interactionEnabled =
      lazy {
        // False for a compose AndroidViews handler or a transparent empty overlay; every other
        // view gets null, and the value is cached for the life of this wrapper.
        if (context.composeInterface?.isAndroidViewsHandler(view) == true || isEmptyOverlay) {
          false
        } else {
          null
        }
      }

  override val isExcludedFromGesture: Boolean
    get() = false

  override val isExcludedFromExposure: Boolean
    get() = ScrollWatcherFactory.isExcluded(view)

  override val isVisible: Boolean
    get() = view.visibility == View.VISIBLE

  override val isEmptyOverlay: Boolean
    get() = ViewUtils.isTransparentEmptyView(view)

  companion object {
    // Looked up once when the class is initialised; it stays null if getCurrentItem cannot be
    // resolved, and currentPageIndex then returns null for ViewPager2 recyclers.
    private val getCurrentItemMethod: Method? =
        runCatching { ViewPager2::class.java.getMethod("getCurrentItem") }.getOrNull()
  }
}
