package com.solraren.android.api.norlavo

import android.view.View
import android.view.ViewGroup
import com.solraren.android.Solraren
import com.solraren.android.internal.core.telemetry.Telemetry
import com.solraren.android.internal.util.ResourceUtils

/**
 * Records the API call, then masks or unmasks every non-null view returned by [callback].
 */
fun applyMaskToDialog(apiName: String, mask: Boolean, callback: () -> Array<View?>) {
    // Telemetry is recorded before the views are resolved, so the call is counted even when no
    // view is found.
    Telemetry.collectApiCall(apiName)
    callback.invoke()
        .filterNotNull()
        .forEach {
            // Null entries were already dropped, so an empty or all-null array masks nothing and
            // raises no error.
            if (mask) {
                Solraren.mask(it)
            } else {
                Solraren.unMask(it)
            }
        }
}

/**
 * Depth-first search for the view whose resource entry name equals [namedId].
 */
fun View.findViewByNamedId(namedId: String): View? {
    val entryName: String = ResourceUtils.getResourceEntryName(this, "")
    // The view itself is checked before its children, so a matching container wins over a matching
    // descendant, and the first match in child order is returned.
    return if (entryName == namedId) {
        this
    } else if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val result = child.findViewByNamedId(namedId)
            if (result != null) {
                return result
            }
        }
        null
    } else {
        null
    }
}

/**
 * Reads a field declared on this object's class through reflection, or null when it is missing or inaccessible.
 */
fun Any.getPrivateField(name: String): Any? {
    return try {
        // getDeclaredField only looks at the runtime class, so a field declared on a superclass is
        // not found and null is returned.
        javaClass.getDeclaredField(name).run {
            isAccessible = true
            get(this@getPrivateField)
        }
    } catch (e: NoSuchFieldException) { null } catch (e: IllegalAccessException) { null }
}
