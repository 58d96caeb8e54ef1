// Stand-in for Datadog's byte-array helpers (renamed).
package bytes

object ByteArrays {
    /** The bytes from [from] (inclusive) to [to] (exclusive). */
    @JvmStatic
    fun copyRange(from: Int, to: Int, bytes: ByteArray): ByteArray = bytes.copyOfRange(from, to)
}
