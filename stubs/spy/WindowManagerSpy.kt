// Stand-in for the window-spying library's access to the global window manager's list of root views.
package spy

import java.lang.reflect.Field

/** The process's global window manager and its field holding the root views, when reachable. */
object WindowManagerSpy {
    private val windowManagerClass: Class<*>? by lazy { runCatching { Class.forName("android.view.WindowManagerGlobal") }.getOrNull() }

    val windowManagerInstance: Any? by lazy { runCatching { windowManagerClass?.getMethod("getInstance")?.invoke(null) }.getOrNull() }

    val mViewsField: Field? by lazy { runCatching { windowManagerClass?.getDeclaredField("mViews")?.apply { isAccessible = true } }.getOrNull() }
}
