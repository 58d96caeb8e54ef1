/*
 * Sealed base pairing a key with a typed value; subclasses fix the type.
 */
package com.solraren.flutter.infrastructure.proxies

sealed class SolrarenDynamicVar<T>(
    val key: String,
    val value: T,
)
