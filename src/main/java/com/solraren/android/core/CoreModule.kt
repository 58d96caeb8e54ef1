/*
 * Builds one shared set of core objects from a Context: a preferences store, a configuration that
 * reads from that same store, and device info. The set is created once and reused by every later
 * caller.
 */
package com.solraren.android.core

import android.app.Application
import android.content.Context
import com.solraren.android.core.features.config.Configuration
import com.solraren.android.core.features.preferences.PreferencesStore
import com.solraren.android.core.system.DeviceInfo

/**
 * Module containing all the implementation classes
 */
internal class CoreModule private constructor(context: Context) {

    val preferencesStore = PreferencesStore(context)
    /**
     * The configuration is built from the store declared just above it, because properties
     * initialize in declaration order.
     */
    val configuration = Configuration(preferencesStore)
    val deviceInfo = DeviceInfo(context.applicationContext as Application)

    companion object {

        @JvmStatic
        var instance: CoreModule? = null

        @JvmStatic
        @Synchronized fun safeInstance(context: Context): CoreModule {
            if (instance == null)
                instance = CoreModule(context)
            return instance!!
        }
    }
}
