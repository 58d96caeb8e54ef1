/*
 * Transactions are made only through the builder; build() hands the value, currency and whatever
 * id was set to the private constructor.
 */
package com.solraren.android.api.model

/**
 * A transaction: its value, its currency code and an optional id.
 */
class Transaction private constructor(val value: Float, val currency: String, val id: String?) {

    class TransactionBuilder(private val value: Float, private val currency: String) {
        private var id: String? = null

        /**
         * Returns the same builder so calls chain; a later call replaces the earlier id.
         */
        fun id(id: String): TransactionBuilder = apply { this.id = id }

        fun build() = Transaction(value, currency, id)
    }

    companion object {
        @JvmStatic
        fun builder(value: Float, currency: String) = TransactionBuilder(value, currency)
    }
}
