package com.solraren.flutter.infrastructure.proxies

/**
 * Wraps the API dynamic variable with String types
 */
internal class SolrarenStringDynamicVar(value: String, key: String) :
    SolrarenDynamicVar<String>(key = key, value = value)
