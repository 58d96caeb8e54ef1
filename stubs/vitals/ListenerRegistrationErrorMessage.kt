// Stand-in for Datadog's vitals log message: registering the frame-metrics listener failed.
package vitals

object ListenerRegistrationErrorMessage : () -> String {
    override fun invoke(): String = "Unable to attach JankStatsListener to window"
}
