// Stand-in for the Emarsys SDK's event handler holder (renamed): the handler an event's name and payload go to.
package events

class EventCallbackHolder(@JvmField val callback: (String, org.json.JSONObject) -> Unit)
