// Stand-in for Datadog's RUM feature (renamed): its core, configuration and exit-reason reporter factory.
package app.monitoring

import app.sdk.internal.InternalSdkCore

class RumFeature(
    @JvmField val sdkCore: InternalSdkCore,
    @JvmField val configuration: Configuration,
    @JvmField val exitReasonReporterFactory: (InternalSdkCore) -> ExitReasonReporter = ExitReasonReporterFactory.INSTANCE
) {
    class Configuration(@JvmField val eventMapper: Any?)
}

/** Stand-in for Datadog's exit-reason reporter: a device's exit records are reported to its backend, so none is sent. */
class CoreExitReasonReporter(@JvmField val sdkCore: InternalSdkCore) : ExitReasonReporter {
    override fun reportExitInfo(
        exitInfo: android.app.ApplicationExitInfo,
        contextInfo: com.google.gson.JsonObject,
        callback: app.callbacks.ResultCallback<Any>
    ) {
    }

    override fun reportMap(tombstoneMap: Map<*, *>, callback: app.callbacks.ResultCallback<Any>) {
    }
}
