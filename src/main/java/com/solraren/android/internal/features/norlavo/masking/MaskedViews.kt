package com.solraren.android.internal.features.norlavo.masking

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

/**
 * The views, view classes and menu item ids that the app masked or unmasked through Solraren.
 * A view's own setting wins over its id's and its class's; a class setting covers its subclasses.
 */
internal object MaskedViews {
    private val views: MutableMap<View, Boolean> = Collections.synchronizedMap(WeakHashMap())
    private val classes: MutableMap<Class<*>, Boolean> = Collections.synchronizedMap(LinkedHashMap())
    private val ids: MutableMap<Int, Boolean> = Collections.synchronizedMap(LinkedHashMap())

    fun set(view: View, masked: Boolean) {
        views[view] = masked
    }

    fun set(type: Class<*>, masked: Boolean) {
        classes[type] = masked
    }

    /**
     * Masks or unmasks the views of a menu item id.
     */
    fun set(id: Int, masked: Boolean) {
        ids[id] = masked
    }

    /**
     * True when masked, false when unmasked, null when the app said nothing about it.
     */
    fun isMasked(view: View): Boolean? {
        views[view]?.let { return it }
        ids[view.id]?.takeIf { view.id != View.NO_ID }?.let { return it }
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
        ids.clear()
    }
}
