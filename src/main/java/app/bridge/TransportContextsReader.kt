package app.bridge

import android.database.Cursor
import persistence.EventStore
import runtime.DeliveryContext
import transport.ComposeNodeBuilder

/** Reads the event store's transport contexts (_id, backend_name, priority, extras): each row's backend and priority. */
class TransportContextsReader : EventStore.Function {
    override fun apply(t: Any?): Any {
        val cursor = t as Cursor
        val contexts = ArrayList<DeliveryContext>()
        while (cursor.moveToNext()) {
            contexts.add(DeliveryContext(cursor.getString(1), ComposeNodeBuilder.entries[cursor.getInt(2)]))
        }
        return contexts
    }
}
