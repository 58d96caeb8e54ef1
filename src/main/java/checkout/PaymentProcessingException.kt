package checkout

/** The payment provider could not process the payment. */
class PaymentProcessingException(message: String) : Exception(message)
