package com.solraren.android.core.utils

/**
 * The comparison of a version range such as "<=4.2".
 */
enum class RangeOperator { LT, LTE, GT, GTE }
