package app.checkout

/** The buyer cancelled the payment. */
class PaymentCancelledException(message: String) : Exception(message)
