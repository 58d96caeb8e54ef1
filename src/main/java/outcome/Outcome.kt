package outcome

/** What a public call did: applied, skipped because the SDK is off, or failed. */
sealed class Outcome(val code: Int)

object Applied : Outcome(0)

object Skipped : Outcome(1)

object Failed : Outcome(2)
