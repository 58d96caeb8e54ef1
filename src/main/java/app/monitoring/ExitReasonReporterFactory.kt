/*
 * Creates a new CoreExitReasonReporter for each InternalSdkCore passed in, and shares one
 * one-argument instance through INSTANCE.
 */
package app.monitoring

import app.sdk.internal.InternalSdkCore
import kotlin.jvm.internal.Lambda

class ExitReasonReporterFactory(arity: Int) : Lambda<CoreExitReasonReporter>(arity), (InternalSdkCore) -> CoreExitReasonReporter {
    override fun invoke(sdkCore: InternalSdkCore): CoreExitReasonReporter = CoreExitReasonReporter(sdkCore)

    companion object {
        @JvmField
        val INSTANCE: ExitReasonReporterFactory = ExitReasonReporterFactory(1)
    }
}
