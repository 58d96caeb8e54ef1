/*
 * Runs one of several deferred actions, chosen by kind, and casts target and argument to the types
 * that action needs. Kind 0 queues work on a Firestore client while holding its provider's lock.
 * It then blocks until the work finishes and answers through a Pigeon reply, turning any exception
 * into an error reply. Kinds 1 and 2 forward an event to a dispatcher or a handler, and any other
 * kind pushes an event to a listener's event sink.
 */
package app.bridge4

import androidx.camera.video.m
import app.common.EventData
import app.common.FirestoreListenerRegistry
import app.events.EventDispatcher
import app.events.EventPayload
import app.handlers.EventHandler
import app.pigeon.PigeonErrors
import app.sources.EventSource
import com.google.android.gms.tasks.Tasks
import io.flutter.plugin.common.EventChannel

class DispatchRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {

    override fun run() {
        // Every kind other than 0, 1 or 2 takes the else branch. Each kind must therefore be
        // paired with its matching target and argument types, or the casts throw
        // ClassCastException.
        when (kind) {
            0 -> {
                val request = target as FirestoreMessages.FirestoreRequest
                val reply = argument as PigeonReply
                try {
                    val clientProvider = FirestorePlugin.getFirestore(request).clientProvider
                    // The work is queued on the client while its provider is locked
                    val task = synchronized(clientProvider) {
                        clientProvider.ensureConfigured()
                        val client = clientProvider.client
                        client.checkNotTerminated()
                        client.queue.enqueue(m(client, 3))
                    }
                    // Tasks.await blocks the calling thread until the task completes, so this must
                    // not run on the main thread. A failed task surfaces here as an exception and
                    // goes to the catch below.
                    Tasks.await(task)
                    val wrapped = reply.wrapped
                    // A null at index 0 is the success shape for a call that returns no value.
                    wrapped.add(0, null)
                    reply.reply.reply(wrapped)
                } catch (error: Exception) {
                    PigeonErrors.replyWithError(reply, error)
                }
            }
            1 -> {
                val dispatcher = target as EventDispatcher
                val payload = argument as EventPayload
                dispatcher.dispatch(payload.eventName, payload.eventData)
            }
            2 -> {
                val eventHandler = target as EventHandler
                val source = argument as EventSource
                eventHandler.handle(source.id, source.payload, source.extra)
            }
            else -> {
                val holder = target as FirestoreListenerRegistry.EventSinkHolder
                val event = argument as EventData
                (holder.listener.owner as EventChannel.EventSink).success(event)
            }
        }
    }
}
