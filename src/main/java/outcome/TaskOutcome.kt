package outcome

/** The result of a task a continuation hands on; its library isn't identified, so any value. */
typealias TaskOutcome = Any
