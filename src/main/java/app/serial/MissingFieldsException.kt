/*
 * Serialization error that carries the names of the missing fields; its cause, if any, is another
 * such error.
 */
package app.serial

class MissingFieldsException(
  val missingFields: List<String>,
  message: String?,
  cause: MissingFieldsException?
) : SerializationException(message, cause)
