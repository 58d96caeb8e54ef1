// Stand-in for androidx.webkit's message payload (renamed): text or bytes.
package c3

class WebMessagePayload private constructor(private val text: String?, private val bytes: ByteArray?) {
    constructor(text: String?) : this(text, null)
    constructor(bytes: ByteArray) : this(null, bytes)

    fun asString(): String? = text
}
