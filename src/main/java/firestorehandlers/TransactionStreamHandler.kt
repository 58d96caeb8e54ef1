package firestorehandlers

import android.os.Handler
import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.TransactionOptions
import firestore.TransactionResultListener
import io.flutter.plugin.common.EventChannel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * A cloud_firestore transaction's event stream. Listening runs the transaction: each attempt asks
 * Dart (an event) to run its handler, which may read documents in it, then waits, up to the
 * timeout, for Dart's result (receiveTransactionResponse): the writes to make, or an abort. The
 * stream ends with {complete: true} or the failure's code.
 */
class TransactionStreamHandler(
    private val listener: TransactionResultListener,
    private val firestore: FirebaseFirestore,
    timeout: Long?,
    maxAttempts: Long?,
) : EventChannel.StreamHandler {
    private val timeoutMillis = timeout ?: 30_000L
    private val options = TransactionOptions.Builder().setMaxAttempts((maxAttempts ?: 5L).toInt()).build()
    private val main = Handler(Looper.getMainLooper())
    private val responded = Semaphore(0)
    @Volatile private var resultType: String? = null
    @Volatile private var commands: List<*> = emptyList<Any>()
    /** Counted down when the current attempt is settled: the next one has asked Dart, or the transaction ended. */
    @Volatile private var settled = CountDownLatch(1)

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        val asked = CountDownLatch(1)
        var attempt = 0
        firestore.runTransaction(options) { transaction ->
            listener.onAttempt(transaction)
            val number = ++attempt
            main.post { events.success(mapOf("attempt" to number)) }
            val previous = settled
            settled = CountDownLatch(1)
            previous.countDown()
            asked.countDown()
            if (!responded.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS)) {
                throw FirebaseFirestoreException("Transaction timed out", FirebaseFirestoreException.Code.DEADLINE_EXCEEDED)
            }
            if (resultType != "SUCCESS") {
                // wrapped, as Firestore runs an attempt that fails as aborted again; the stream ends with its code
                throw IllegalStateException(FirebaseFirestoreException("Transaction aborted by Dart", FirebaseFirestoreException.Code.ABORTED))
            }
            for (command in commands) {
                command as Map<*, *>
                val document = firestore.document(command["path"] as String)
                @Suppress("UNCHECKED_CAST")
                val data = command["data"] as Map<String, Any>?
                when (command["type"]) {
                    "set" -> transaction.set(document, data!!)
                    "update" -> transaction.update(document, data!!)
                    "delete" -> transaction.delete(document)
                    else -> throw IllegalArgumentException("Unknown transaction command: " + command["type"])
                }
            }
            null
        }.addOnCompleteListener { task ->
            listener.onComplete()
            if (task.isSuccessful) {
                events.success(mapOf("complete" to true))
            } else {
                val error = task.exception.let { it?.cause as? FirebaseFirestoreException ?: it }
                val code = (error as? FirebaseFirestoreException)?.code?.name?.lowercase()?.replace('_', '-') ?: "unknown"
                events.error("firebase_firestore", error?.message, mapOf("code" to code))
            }
            events.endOfStream()
            settled.countDown()
        }
        // The first attempt has asked Dart before listening returns, so Dart's next calls find it.
        asked.await(timeoutMillis, TimeUnit.MILLISECONDS)
    }

    override fun onCancel(arguments: Any?) {
        resultType = null
        responded.release()
    }

    /**
     * Dart's result of an attempt: "SUCCESS" with its commands ({type, path, data}), or anything
     * else to abort. Waits, up to the timeout, until the attempt is settled (committed, failed, or
     * retried because a document it read changed).
     */
    fun receiveTransactionResponse(resultType: String?, commands: List<*>?) {
        val attempt = settled
        this.commands = commands ?: emptyList<Any>()
        this.resultType = resultType
        responded.release()
        attempt.await(timeoutMillis, TimeUnit.MILLISECONDS)
    }
}
