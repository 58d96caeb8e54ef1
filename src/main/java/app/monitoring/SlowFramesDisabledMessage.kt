/*
 * Supplies, through a shared zero-argument singleton, a fixed message saying slow frames
 * monitoring is disabled.
 */
package app.monitoring

import kotlin.jvm.internal.Lambda

class SlowFramesDisabledMessage(arity: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any = "Slow frames monitoring disabled."

    companion object {
        @JvmField
        val INSTANCE: SlowFramesDisabledMessage = SlowFramesDisabledMessage(0)
    }
}
