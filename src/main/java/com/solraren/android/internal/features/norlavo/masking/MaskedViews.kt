package com.solraren.android.internal.features.norlavo.masking

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

/**
 * The views and view classes that the app masked or unmasked through Solraren.mask/unMask. A
 * view's own setting wins over its class's; a class setting covers its subclasses.
 */
internal object MaskedViews {
    private val views: MutableMap<View, Boolean> = Collections.synchronizedMap(WeakHashMap())
    private val classes: MutableMap<Class<*>, Boolean> = Collections.synchronizedMap(LinkedHashMap())

    fun set(view: View, masked: Boolean) {
        views[view] = masked
    }

    fun set(type: Class<*>, masked: Boolean) {
        classes[type] = masked
    }

    /**
     * True when masked, false when unmasked, null when the app said nothing about it.
     */
    fun isMasked(view: View): Boolean? {
        views[view]?.let { return it }
        var type: Class<*>? = view.javaClass
        while (type != null) {
            classes[type]?.let { return it }
            type = type.superclass
        }
        return null
    }

    fun clear() {
        views.clear()
        classes.clear()
    }
}
