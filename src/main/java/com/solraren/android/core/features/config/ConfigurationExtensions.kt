@file:JvmName("ConfigurationExtensions")

package com.solraren.android.core.features.config

import com.solraren.android.core.CoreModule

/**
 * False while no core module or no configuration exists.
 */
internal fun CoreModule?.isFeatureFlagEnabled(name: String): Boolean =
    this?.configuration?.isFeatureFlagEnabled(name) == true
