package com.solraren.android.internal.features.initialize

import com.solraren.android.core.communication.compose.ComposeInterface

/**
 * The feature modules that Solraren.start set up, for the parts of the SDK that look one up by
 * type, and the Compose integration.
 */
internal object ComposeInterfaceHolder {
    /**
     * The Compose integration, found by name on the class path; null in an app without Compose.
     */
    @JvmField
    val composeInterface: Lazy<ComposeInterface?> = lazy {
        runCatching {
            Class.forName("com.solraren.android.compose.ComposeInterfaceImpl").getDeclaredConstructor().newInstance() as ComposeInterface
        }.getOrNull()
    }

    @JvmStatic
    val modules: MutableList<Any?> = java.util.concurrent.CopyOnWriteArrayList()
}
