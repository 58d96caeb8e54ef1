/*
 * Defines three events whose content comes in as builder constructor arguments: a dynamic
 * variable, a transaction and a user identifier. Each builder passes its action code to the base
 * builder, and build hands the builder to the event's private constructor, which copies the
 * values.
 */
package com.solraren.android.analytics.internal.model.data

import com.solraren.android.api.model.Transaction
import com.solraren.android.core.communication.analytics.model.ActionEvent

/**
 * A dynamic variable of the session: a key with a text or a number.
 */
class DynamicVarEvent private constructor(builder: Builder) : ActionEvent(builder) {
    val key: String = builder.key
    val value: Any = builder.value

    override fun printInfoWhenPushed() {
        sLogger.d("Dynamic variable $key = $value")
    }

    /**
     * The action code depends on the value's runtime type: a Long gives DYNAMIC_LONG, and anything
     * else, whether an Int or a String, gives DYNAMIC_STRING.
     */
    class Builder(val key: String, val value: Any) :
        ActionEvent.Builder<DynamicVarEvent>(if (value is Long) DYNAMIC_LONG else DYNAMIC_STRING) {
        override fun build() = DynamicVarEvent(this)
    }
}

class TransactionEvent private constructor(builder: Builder) : ActionEvent(builder) {
    val transaction: Transaction = builder.transaction

    override fun printInfoWhenPushed() {
        sLogger.d("Transaction ${transaction.value} ${transaction.currency}")
    }

    class Builder(val transaction: Transaction) : ActionEvent.Builder<TransactionEvent>(TRANSACTION) {
        override fun build() = TransactionEvent(this)
    }
}

/**
 * The identifier the app gave its user, such as an account id.
 */
class UserIdentifierEvent private constructor(builder: Builder) : ActionEvent(builder) {
    val identifier: String = builder.identifier

    override fun printInfoWhenPushed() {
        // The identifier itself is kept out of the log line.
        sLogger.d("User identifier sent")
    }

    class Builder(val identifier: String) : ActionEvent.Builder<UserIdentifierEvent>(USER_IDENTIFIER) {
        override fun build() = UserIdentifierEvent(this)
    }
}
