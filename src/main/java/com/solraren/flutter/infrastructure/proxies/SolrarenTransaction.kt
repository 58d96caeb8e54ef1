/*
 * Sealed base holding price and currency; its subclasses differ only in having an ID.
 */
package com.solraren.flutter.infrastructure.proxies

sealed class SolrarenTransaction(
    val price: Float,
    val currency: String,
)
