package com.solraren.flutter.infrastructure.proxies

/**
 * Wraps the API dynamic variable with Long types
 */
internal class SolrarenLongDynamicVar(value: Long, key: String) :
    SolrarenDynamicVar<Long>(key = key, value = value)
