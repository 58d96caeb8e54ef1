/*
 * Runs one of two deferred jobs, chosen by kind. Kind 0 reads one Firestore document, converts it
 * to a Pigeon snapshot and replies with it at index 0, or sends an error reply if anything throws.
 * Any other kind turns a JSON object's payload into a string map and passes it, with an event
 * name, to a handler's listener.
 */
package app.bridge4

import app.eventchannel.EventChannelHandler
import app.pigeon.PigeonCodec
import app.pigeon.PigeonErrors
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class ResultRunnable(
    val source: Any,
    val sink: Any,
    val data: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val query = source as FirestoreMessages.FirestoreQuery
                val request = sink as FirestoreMessages.FirestoreRequest
                val reply = data as DocumentReply
                try {
                    // The query's source and server-timestamp behavior are converted before the
                    // read. Tasks.await then blocks until the read finishes, so this must run off
                    // the main thread.
                    val readSource = PigeonCodec.toSource(query.source)
                    val snapshot = PigeonCodec.toPigeonSnapshot(
                        Tasks.await(FirestorePlugin.getFirestore(request).document(query.path).get(readSource)),
                        PigeonCodec.toServerTimestampBehavior(query.serverTimestampBehavior)
                    )
                    val wrapped = reply.wrapped
                    wrapped.add(0, snapshot)
                    reply.reply.reply(wrapped)
                } catch (error: Exception) {
                    PigeonErrors.replyWithError(reply, error)
                }
            }
            else -> {
                val json = source as JSONObject
                val handler = sink as EventChannelHandler
                val event = data as String
                val payload = json.optJSONObject("payload")
                // A missing payload object gives a null map, not an empty one. The LinkedHashMap
                // keeps keys in the order keys() returns them.
                val eventPayload = payload?.keys()?.let { keys ->
                    val headers = linkedMapOf<String, String>()
                    for (key in keys.asSequence()) {
                        headers[key] = payload.getString(key)
                    }
                    headers
                }
                handler.listener.onEvent(event, eventPayload)
            }
        }
    }
}
