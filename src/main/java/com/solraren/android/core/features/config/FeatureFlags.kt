package com.solraren.android.core.features.config

import com.solraren.android.core.CoreModule

/**
 * The flag check with the module handed in as an argument.
 */
internal fun isFeatureFlagEnabled(coreModule: CoreModule?, name: String): Boolean = coreModule.isFeatureFlagEnabled(name)
