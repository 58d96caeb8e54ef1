package androidx.camera.camera2.impl

import camerax.CallResult
import camerax.ErrorReporter
import camerax.OrientationEventSource
import config.ConfigBuilder

class FunctionAdapter(val kind: Int) : (Any?) -> Any? {

    /**
     * The source is not kept. This constructor selects the failure-reporting branch.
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
                // Only failures are reported, and a successful result returns null with no effect.
                if (result.isFailure) {
                    ErrorReporter.report(
                        "DeviceOrientationManager.onDeviceOrientationChanged",
                        result.exception!!
                    )
                }
                return null
            }
        }
    }
}
