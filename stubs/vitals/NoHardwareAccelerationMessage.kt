// Stand-in for Datadog's vitals log message: a window without hardware acceleration gives no frame metrics.
package vitals

object NoHardwareAccelerationMessage : () -> String {
    override fun invoke(): String = "Unable to attach JankStatsListener to a window without hardware acceleration"
}
