/*
 * Holds a transaction's value, currency and optional id, and converts them to the legacy
 * Transaction through its builder.
 */
package com.solraren.api.model

/**
 * A transaction with a value, a currency and an optional id.
 */
public class Transaction @JvmOverloads constructor(
    public val value: Float,
    public val currency: Currency,
    public val id: String? = null,
) {

    internal fun toLegacy(): com.solraren.android.api.model.Transaction {
        val legacyBuilderTransaction = com.solraren.android.api.model.Transaction.TransactionBuilder(
            value,
            currency.stringCode,
        )
        // The builder's id is set only when id is non-null.
        id?.let { transactionId ->
            legacyBuilderTransaction.id(transactionId)
        }
        return legacyBuilderTransaction.build()
    }
}
