/*
 * Runs as a no-argument function that reads ids and a timestamp from the owner's message builder
 * and passes them, with the builder, to dataStore.insertEvent.
 */
package app.tracking2

import io.heap.core.common.proto.*
import java.util.Date

class InteractionCommitAction(val owner: InteractionEvent) : () -> Unit {
    override fun invoke() {
        val dataStore = owner.dataStore
        val messageBuilder = owner.messageBuilder
        val envId = messageBuilder.j()
        val userId = messageBuilder.userId
        val sessionId = messageBuilder.l().j()
        // Millis = k()*1000 + j()/1000000; for example, k()=2 and j()=500000000 give 2500.
        val messageTime = with(messageBuilder.n()) {
            val secondsPart = k() * 1000
            val nanosPart = j() / 1000000
            Date(secondsPart + nanosPart)
        }
        dataStore.insertEvent(envId, userId, sessionId, messageTime, messageBuilder, owner.transformableEvent)
    }
}
