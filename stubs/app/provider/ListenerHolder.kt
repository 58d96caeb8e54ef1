// Stand-in for Datadog's composite-listener accessor (renamed).
package app.provider

interface ListenerHolder {
    fun getListeners(): Any
}
