package notice

/** A notice that a Notifier hands to its listeners. */
open class Notice
