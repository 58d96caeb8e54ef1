package com.solraren.android.internal.features.initialize

/**
 * The feature modules that Solraren.start set up, for the parts of the SDK that look one up by
 * type.
 */
internal object ComposeInterfaceHolder {
    @JvmStatic
    val modules: MutableList<Any?> = java.util.concurrent.CopyOnWriteArrayList()
}
