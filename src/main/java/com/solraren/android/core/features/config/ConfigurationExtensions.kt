package com.solraren.android.core.features.config

import com.solraren.android.core.CoreModule

/**
 * False while no core module or no configuration exists.
 */
internal fun CoreModule?.isFeatureFlagEnabled(name: String): Boolean =
    this?.configuration?.isFeatureFlagEnabled(name) == true

/**
 * The flag check for callers that hand in the module.
 */
internal object ConfigurationExtensions {
    @JvmStatic
    fun isFeatureFlagEnabled(coreModule: CoreModule?, name: String): Boolean = coreModule.isFeatureFlagEnabled(name)
}
