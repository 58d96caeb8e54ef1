/*
 * Transaction variant carrying only the price and currency from its base.
 */
package com.solraren.flutter.infrastructure.proxies

internal class SolrarenTransactionWithoutID(
    price: Float,
    currency: String
) : SolrarenTransaction(price, currency)
