package app.belnetia

/**
 * Thrown when bridged input is invalid and the bridged method call cannot complete.
 */
class BridgeException : Exception()
