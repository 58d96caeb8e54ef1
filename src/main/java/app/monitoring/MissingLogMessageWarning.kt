/*
 * Supplies, through a shared zero-argument singleton, a fixed warning for a log event whose
 * mandatory message field is missing or mistyped.
 */
package app.monitoring

import kotlin.jvm.internal.Lambda

class MissingLogMessageWarning(arity: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any = "RUM feature received a log event where mandatory message field is either missing or has a wrong type."

    companion object {
        @JvmField
        val INSTANCE: MissingLogMessageWarning = MissingLogMessageWarning(0)
    }
}
