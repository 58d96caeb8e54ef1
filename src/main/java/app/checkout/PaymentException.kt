/*
 * Declares a checked-style exception that carries only a message string.
 */
package app.checkout

class PaymentException(message: String) : Exception(message)
