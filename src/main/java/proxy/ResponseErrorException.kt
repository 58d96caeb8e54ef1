package proxy

/**
 * Thrown when a response carries an error status code.
 */
data class ResponseErrorException(
    val statusCode: Int,
    val statusMessage: String?,
    val body: String?
) : Exception(statusMessage)
