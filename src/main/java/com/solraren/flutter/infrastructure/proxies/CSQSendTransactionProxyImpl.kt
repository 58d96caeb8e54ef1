/*
 * Turns a SolrarenTransaction into the API's Transaction and hands it to
 * CSQSDKBridge.trackTransaction, choosing the constructor by whether the transaction carries an
 * id.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.api.model.Currency
import com.solraren.api.model.Transaction
import com.solraren.flutter.infrastructure.bridges.CSQSDKBridge

class CSQSendTransactionProxyImpl(private val solrarenSDK: CSQSDKBridge) :
    SendTransactionProxy {
    override fun sendTransaction(transaction: SolrarenTransaction) {
        // first throws NoSuchElementException when no Currency's stringCode equals
        // transaction.currency, so an unknown code aborts before anything is tracked.
        val currency = Currency.values().first { it.stringCode == transaction.currency }
        val apiTransaction =
            when (transaction) {
                is SolrarenTransactionWithoutID -> Transaction(transaction.price, currency)
                is SolrarenTransactionWithID ->
                    Transaction(transaction.price, currency, transaction.id)
            }
        solrarenSDK.trackTransaction(apiTransaction)
    }
}
