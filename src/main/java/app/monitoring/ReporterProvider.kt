/*
 * Gets the exit reason reporter by handing the feature's SDK core, cast to InternalSdkCore, to the
 * feature's reporter factory.
 */
package app.monitoring

import app.sdk.internal.InternalSdkCore
import kotlin.jvm.internal.Lambda

class ReporterProvider(@JvmField val feature: RumFeature) : Lambda<ExitReasonReporter>(0), () -> ExitReasonReporter {
    override fun invoke(): ExitReasonReporter {
        return feature.exitReasonReporterFactory.invoke(feature.sdkCore as InternalSdkCore) as ExitReasonReporter
    }
}
