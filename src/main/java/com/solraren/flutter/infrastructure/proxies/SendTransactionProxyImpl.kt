/*
 * Turns a SolrarenTransaction into the SDK's Transaction through its builder and sends it via the
 * legacy bridge.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.android.api.model.Transaction
import com.solraren.flutter.infrastructure.bridges.LegacySolrarenSDKBridge

class SendTransactionProxyImpl(
    private val solrarenSDK: LegacySolrarenSDKBridge
) : SendTransactionProxy {
    override fun sendTransaction(
        transaction: SolrarenTransaction
    ) {
        // Price and currency go into the builder for every transaction, and the ID, if there is
        // one, must be set before build() below.
        val builder = Transaction.builder(
            transaction.price,
            transaction.currency
        )

        // Only SolrarenTransactionWithID sets an ID; the other kind is sent without one.
        when (transaction) {
            is SolrarenTransactionWithID -> builder.id(transaction.id)
            is SolrarenTransactionWithoutID -> {}
        }

        val makeDoneTransaction = builder.build()
        return solrarenSDK.sendTransaction(makeDoneTransaction);
    }
}
