// Stand-in for Datadog's RUM session listener (renamed).
package app.session

interface SessionListener {
    fun dispatch(sessionId: String, dismiss: Boolean)
}
