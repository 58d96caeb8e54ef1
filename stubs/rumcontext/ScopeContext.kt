// Stand-in for Datadog's RUM context: the session id and its state (1 when not tracked).
package rumcontext

class ScopeContext(val sessionId: String, val state: Int) {
    companion object {
        const val GLOBAL_RUM_ID = "00000000-0000-0000-0000-000000000000"
    }
}
