/*
 * Serialization error for an unknown field index, whose message is built from that index.
 */
package app.serial

import app.bitmap.ChannelCallbackHandler

class UnknownFieldException internal constructor(index: Int) : SerializationException(
  ChannelCallbackHandler.append(index, "An unknown field for index ")
)
