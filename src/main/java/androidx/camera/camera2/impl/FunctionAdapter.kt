/*
 * Maps one function object onto three small bodies chosen by kind: forwarding a Throwable to
 * FlashControl, type-checking a ConfigBuilder, or reporting failed CallResults from orientation
 * updates.
 */
package androidx.camera.camera2.impl

import camerax.CallResult
import xp.t0_2 as ErrorReporter
import camerax.DeviceOrientationManager as OrientationEventSource
import config.ConfigBuilder

class FunctionAdapter(val kind: Int) : (Any?) -> Any? {

    /**
     * Fixes kind 2; the source is not stored.
     */
    constructor(source: OrientationEventSource) : this(2)

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> return FlashControl.c(input as Throwable)
            1 -> {
                input as ConfigBuilder
                return Unit
            }
            else -> {
                val result = input as CallResult
                if (result.isFailure) {
                    // A failed result must carry an exception, since !! throws otherwise.
                    // Successes are ignored, and null is returned in both cases.
                    ErrorReporter.a(null,
                        "DeviceOrientationManager.onDeviceOrientationChanged",
                        result.exception!!
                    )
                }
                return null
            }
        }
    }
}
