/*
 * The reasons a change of recording quality can be given.
 */
package com.solraren.android.internal.features.norlavo.quality

enum class QualityChangeReason { CONFIG_APPLIED, NETWORK_CHANGED, CPU_USAGE_CHANGED }
