/*
 * Supplies, through a shared zero-argument singleton, a fixed warning for an ANR exit reason that
 * carries no trace.
 */
package app.monitoring

import kotlin.jvm.internal.Lambda

class AnrTraceWarning(arity: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any = "Last known exit reason has no trace information attached, cannot report fatal ANR."

    companion object {
        @JvmField
        val INSTANCE: AnrTraceWarning = AnrTraceWarning(0)
    }
}
