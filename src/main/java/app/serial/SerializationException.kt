/*
 * Base serialization error: an IllegalArgumentException subtype whose internal constructors only
 * this module can call.
 */
package app.serial

open class SerializationException : IllegalArgumentException {
  internal constructor(message: String?) : super(message)

  internal constructor(message: String?, cause: Throwable?) : super(message, cause)
}
