/*
 * Holds one process-wide module that keeps the Application and an events-builder factory built
 * from the core module's device info. init creates it on its first call and returns that same
 * module afterwards; getInstance returns null until init has run.
 */
package com.solraren.android.internal.features.initialize

import android.app.Application
import com.solraren.android.analytics.internal.model.EventsBuildersFactory
import com.solraren.android.core.CoreModule

/**
 * The application-wide module that Solraren.start sets up.
 */
internal class CsApplicationModule private constructor(val application: Application, coreModule: CoreModule) {
    /**
     * Built once per module from the device info of the CoreModule passed to the first init.
     */
    val eventsBuildersFactory = EventsBuildersFactory(coreModule.deviceInfo)

    companion object {
        private var instance: CsApplicationModule? = null

        @JvmStatic
        fun getInstance(): CsApplicationModule? = instance

        @JvmStatic
        @Synchronized
        fun init(application: Application, coreModule: CoreModule): CsApplicationModule =
            instance ?: CsApplicationModule(application, coreModule).also { instance = it }
    }
}
