package firestore

import com.google.firebase.firestore.Transaction

/** Hears a transaction of the plugin's: each attempt's transaction (for Dart's reads in it) while it runs, and its end. */
class TransactionResultListener(private val host: FirestorePluginHost, private val transactionId: String) {
    fun onAttempt(transaction: Transaction) {
        host.transactions[transactionId] = transaction
    }

    fun onComplete() {
        host.transactions.remove(transactionId)
        host.transactionHandlers.remove(transactionId)
    }
}
