// Stand-in for Datadog's byte-array helpers (renamed).
package bytes

object ByteArrays {
    /** The bytes from [from] (inclusive) to [to] (exclusive). */
    @JvmStatic
    fun copyRange(from: Int, to: Int, bytes: ByteArray): ByteArray = bytes.copyOfRange(from, to)

    /** The parts joined with [separator] between them, after [prefix] and before [suffix]. */
    @JvmStatic
    fun join(parts: List<ByteArray>, separator: ByteArray, prefix: ByteArray, suffix: ByteArray, logger: logger.InternalLogger): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        out.write(prefix)
        parts.forEachIndexed { i, part ->
            if (i > 0) out.write(separator)
            out.write(part)
        }
        out.write(suffix)
        return out.toByteArray()
    }
}
