package functions

/** Function0 under its renamed name. */
typealias Invokable = () -> Any?
