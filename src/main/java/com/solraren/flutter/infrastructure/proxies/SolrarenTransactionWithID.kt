/*
 * Transaction variant that adds an ID to the shared price and currency.
 */
package com.solraren.flutter.infrastructure.proxies

internal class SolrarenTransactionWithID(
    val id: String,
    price: Float,
    currency: String
) : SolrarenTransaction(price, currency)
