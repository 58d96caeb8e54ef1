// Stand-in for Datadog's RUM session scope: whether it is active, and its context.
package rumscope

import rumcontext.ScopeContext

class SessionScope(private var active: Boolean, private var context: ScopeContext?) {
    fun isActive(): Boolean = active

    fun currentContext(): ScopeContext? = context
}
